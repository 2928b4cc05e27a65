/*
 * Restores the list selection recorded on the fragment and pushes an Intent describing it to
 * mCardListInterface.updateCard.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.util.Log;

import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.common.data.card.CardItem;

/**
 * Group選択状態・子選択状態が確定した後に詳細表示を呼び出す<br>
 *
 */
class CardDetailUpdater implements Runnable {

	final CardListFragment fragment;
	
	CardDetailUpdater(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		fragment.mListView.requestFocus();

		CardItem item = null;
		if (fragment.isDebugMode()) {
			Log.d("CardListFragment", String.format("show group:%d  child:%d", fragment.mSelectGroupPos, fragment.mSelectChildPos));
		}
		// -1 in either position means nothing is selected.
		if (fragment.mSelectGroupPos != -1 && fragment.mSelectChildPos != -1) {
			if (fragment.mSelectGroupPos >= 0 && fragment.mSelectGroupPos < fragment.mAdapter.getGroupCount()) {
				// Out-of-range positions leave item null. For example, group 2, child 5, where
				// group 2 has 3 children, expands nothing, and the update below still runs with a
				// null CardItem.
				if (fragment.mSelectChildPos >= 0 && fragment.mSelectChildPos < fragment.mAdapter.getChildrenCount(fragment.mSelectGroupPos)) {
					fragment.mListView.expandGroup(fragment.mSelectGroupPos);
					fragment.mListView.setSelectedChild(fragment.mSelectGroupPos, fragment.mSelectChildPos, true);
					item = (CardItem) fragment.mAdapter.getChild(fragment.mSelectGroupPos, fragment.mSelectChildPos);
				}
			}
		}

		if (fragment.mCardListInterface != null) {
			if (fragment.isDebugMode()) {
				Log.v("CardListFragment", "update detail view");
			}
			Intent intent = new Intent();
			intent.putExtra("DataMode", fragment.mMode);
			// The Action extra is added only in contact-list and GAL contact modes.
			if (fragment.isContactListMode() || fragment.isGALContactMode()) {
				intent.putExtra("Action", new ScheduleAction(fragment.mData));
			}
			intent.putExtra("ViewMode", 1);
			intent.putExtra("CardItem", item);
			fragment.mCardListInterface.updateCard(intent);
		}
	}
}
