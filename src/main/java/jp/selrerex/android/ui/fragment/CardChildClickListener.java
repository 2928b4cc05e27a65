/*
 * On a child tap, drops focus from the search field, records the tapped group and child positions
 * on the fragment, then opens the card view or, when mSelect is set, the address selector.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import jp.selrerex.common.data.card.CardItem;

/**
 * 名刺項目のクリックリスナ.<br>
 *
 */
class CardChildClickListener implements ExpandableListView.OnChildClickListener {

	/** The fragment. */
	final CardListFragment fragment;

	/**
	 * Instantiates a new card child click listener.
	 *
	 * @param fragment
	 *            the fragment
	 */
	CardChildClickListener(CardListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 項目クリック
	 */
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		fragment.performOnLostFocus(fragment.mSearchText);
		// These stored positions are what CardDetailUpdater later reads to restore the selection.
		fragment.mSelectGroupPos = groupPosition;
		fragment.mSelectChildPos = childPosition;
		CardItem item = (CardItem) fragment.mAdapter.getChild(groupPosition, childPosition);
		if (!fragment.mSelect) {
			fragment.showCardView(item);

		} else {
			fragment.showAddressSelector(item);
		}
		// Returning false leaves the click unhandled for the list's default processing.
		return false;
	}
}
