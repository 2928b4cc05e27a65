package jp.selrerex.android.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Groupクリックの動作
 */
class CardGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new card group click listener.
	 *
	 * @param fragment the fragment
	 */
	CardGroupClickListener(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// グループクリックしたらフォーカス制御
		fragment.performOnLostFocus(fragment.mSearchText);
		// Returning false keeps the default expand and collapse on group click.
		return false;
	}
}
