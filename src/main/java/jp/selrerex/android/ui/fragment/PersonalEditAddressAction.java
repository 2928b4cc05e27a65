/*
 * When fired, opens the editor through the personal address list fragment's no-argument
 * showEditAddress.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

class PersonalEditAddressAction implements ItemActionListener {
    final PersonalAddressListFragment fragment;

    PersonalEditAddressAction(PersonalAddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionFired() {
        fragment.showEditAddress();
    }
}
