/*
 * Opens the fragment's address editor with the current mMssItem; NewAddressAction passes null
 * instead.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

class EditAddressAction implements ItemActionListener {
    final MssViewFragment fragment;

    EditAddressAction(MssViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        fragment.showEditAddress(fragment.mMssItem);
    }
}
