/*
 * Opens the fragment's address editor with a null item, unlike EditAddressAction, which passes
 * mMssItem.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

class NewAddressAction implements ItemActionListener {
    final MssViewFragment fragment;

    NewAddressAction(MssViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        fragment.showEditAddress(null);
    }
}
