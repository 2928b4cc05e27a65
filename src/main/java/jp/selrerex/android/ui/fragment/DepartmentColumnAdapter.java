package jp.selrerex.android.ui.fragment;

import android.content.Context;

import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.card.CardItem;

/**
 * The Class DepartmentColumnAdapter.
 */
class DepartmentColumnAdapter extends CardListExpandableAdapter {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new department column adapter.
	 *
	 * @param fragment the fragment
	 * @param context the context
	 * @param scale the scale
	 */
	DepartmentColumnAdapter(CardListFragment fragment, Context context, Scale scale) {
		super(context, scale);
		this.fragment = fragment;
	}
	
	/**
	 * The second column shows the department; CompanyColumnAdapter is the same adapter with the
	 * company name.
	 */
	public String getSecondColumnValue(CardItem data) {
		return data.getDepartment();
	}
}
