/*
 * When fired, wraps the stored email1 string in an Intent via createMailSelectResult and sends it
 * to the fragment's mail-address selector.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class Email1SelectAction implements ActionListener {
    final PersonalAddressListFragment fragment;
    final String email1;

    Email1SelectAction(PersonalAddressListFragment fragment, String email1) {
        this.fragment = fragment;
        this.email1 = email1;
    }

    @Override
    public void onActionFired() {
        // With no selector registered, firing the action does nothing.
        if (fragment.mMailAddressSelector != null) {
            Intent ret = fragment.createMailSelectResult(email1);
            fragment.mMailAddressSelector.selectAddress(ret);
        }
    }
}
