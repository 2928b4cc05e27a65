package jp.selrerex.android.ui.fragment;

import android.content.Context;

import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.card.CardItem;

/**
 * The Class CompanyColumnAdapter.
 */
class CompanyColumnAdapter extends CardListExpandableAdapter {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new company column adapter.
	 *
	 * @param fragment the fragment
	 * @param context the context
	 * @param scale the scale
	 */
	CompanyColumnAdapter(CardListFragment fragment, Context context, Scale scale) {
		super(context, scale);
		this.fragment = fragment;
	}
	
	/**
	 * The second column shows the company name; DepartmentColumnAdapter is the same adapter with
	 * the department.
	 */
	public String getSecondColumnValue(CardItem data) {
		return data.getCompanyName();
	}
}
