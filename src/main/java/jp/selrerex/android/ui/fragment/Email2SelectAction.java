/*
 * When fired, wraps the stored email2 string in an Intent via createMailSelectResult and sends it
 * to the fragment's mail-address selector.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class Email2SelectAction implements ActionListener {
    final PersonalAddressListFragment fragment;
    final String email2;

    Email2SelectAction(PersonalAddressListFragment fragment, String email2) {
        this.fragment = fragment;
        this.email2 = email2;
    }

    @Override
    public void onActionFired() {
        // With no selector registered, firing the action does nothing.
        if (fragment.mMailAddressSelector != null) {
            Intent ret = fragment.createMailSelectResult(email2);
            fragment.mMailAddressSelector.selectAddress(ret);
        }
    }
}
