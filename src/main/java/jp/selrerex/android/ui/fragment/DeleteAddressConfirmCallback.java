/*
 * Result handler for the delete confirmation: yes deletes the fragment's current item, no does
 * nothing.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.YesNoHandler;

class DeleteAddressConfirmCallback implements YesNoHandler {
    final DeleteAddressConfirmAction action;

    DeleteAddressConfirmCallback(DeleteAddressConfirmAction action) {
        this.action = action;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        // mMssItem is read when the user answers, not when the dialog opened.
        action.fragment.doDeleteAddress(action.fragment.mMssItem);
    }
}
