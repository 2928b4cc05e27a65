/*
 * Restores the saved selection in the personal address list. If mSelectGroupPos and
 * mSelectAddressPos lie inside the adapter, it expands that group, selects the child and reads its
 * AddressItem. It then sends that item, or null, with mMssHolder to mInterface.updateAddress.
 * Finally it clears mFirstMet and gives the list focus.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.util.Log;

import jp.selrerex.common.data.address.AddressItem;

class ShowSelectedAddressRunnable implements Runnable {

    final PersonalAddressListFragment fragment;

    ShowSelectedAddressRunnable(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AddressItem addressItem = null;

        // 有効な位置が選択されていたら表示する.
        if ((fragment.mSelectGroupPos != -1) && (fragment.mSelectAddressPos != -1)
            && fragment.mSelectGroupPos >= 0 && fragment.mSelectGroupPos < fragment.mAdapter.getGroupCount()
            && fragment.mSelectAddressPos >= 0
            && fragment.mSelectAddressPos < fragment.mAdapter.getChildrenCount(fragment.mSelectGroupPos)) {
            // The range checks also reject positions the adapter no longer has; for example, group
            // 3 with getGroupCount() of 2 shows nothing.
            if (fragment.isDebugMode()) {
                String msg = String.format("show group:%d  child:%d", fragment.mSelectGroupPos, fragment.mSelectAddressPos);
                Log.d("PersonalAddressListFragment", msg);
            }

            // 拡張リストを表示する.
            fragment.mListView.expandGroup(fragment.mSelectGroupPos);
            fragment.mListView.setSelectedChild(fragment.mSelectGroupPos, fragment.mSelectAddressPos, true);
            addressItem = (AddressItem) fragment.mAdapter.getChild(fragment.mSelectGroupPos, fragment.mSelectAddressPos);
        }

        // The listener is notified even when nothing valid was selected, and then gets a null
        // AddressItem extra.
        if (fragment.mInterface != null) {
            Intent intent = new Intent();
            intent.putExtra("AddressItem", addressItem);
            intent.putExtra("AddressHolder", fragment.mMssHolder);
            fragment.mInterface.updateAddress(intent);
        }

        // 最初の1回だけ行う処理.
        if (fragment.mFirstMet) {
            if (fragment.isDebugMode()) {
                Log.v("PersonalAddressListFragment", "First met");
            }

            // mFirstMet is cleared after the first run, so the debug log prints at most once per
            // true setting.
            fragment.mFirstMet = false;
        }

        // リストにフォーカスを移動させる.
        fragment.mListView.requestFocus();
    }

}
