/*
 * When fired, wraps the stored email3 string in an Intent via createMailSelectResult and sends it
 * to the fragment's mail-address selector.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class Email3SelectAction implements ActionListener {
    final PersonalAddressListFragment fragment;
    final String email3;

    Email3SelectAction(PersonalAddressListFragment fragment, String email3) {
        this.fragment = fragment;
        this.email3 = email3;
    }

    @Override
    public void onActionFired() {
        // With no selector registered, firing the action does nothing.
        if (fragment.mMailAddressSelector != null) {
            Intent ret = fragment.createMailSelectResult(email3);
            fragment.mMailAddressSelector.selectAddress(ret);
        }
    }
}
