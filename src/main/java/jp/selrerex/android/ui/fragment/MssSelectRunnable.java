/*
 * Restores the address list selection: it drops search focus, selects the row at mSelectPos and
 * refreshes the shown address through the callback.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.common.data.address.AddressItem;

class MssSelectRunnable implements Runnable {

	final MssListFragment fragment;
	
	
	MssSelectRunnable(MssListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {

		// 検索欄のフォーカスを外す
		fragment.performOnLostFocus(fragment.mSearchEdit);

		// -1 means no row is selected, so nothing is selected or refreshed.
		if (fragment.mSelectPos != -1) {
			// リストを選択
			fragment.mListView.setSelection(fragment.mSelectPos);

			// アドレス表示を更新
			if (fragment.mInterface != null) {
				AddressItem item = (AddressItem) fragment.mAdapter.getItem(fragment.mSelectPos);
				Intent intent = fragment.createAddressViewFragmentIntent(fragment.mSelectPos, item);
				if (intent != null) {
					fragment.mInterface.updateAddress(intent);
				}
			}
		}

	}

}
