/*
 * On OK, passes the PasswordFragment to its callback, then dismisses the dialog.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

class PasswordOkClickListener implements View.OnClickListener {
    final PasswordDialogFragment.PasswordFragment passwordFragment;
    final Dialog dialog;

    PasswordOkClickListener(PasswordDialogFragment.PasswordFragment passwordFragment, Dialog dialog) {
        this.passwordFragment = passwordFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The callback runs before dismiss, so it executes while the dialog is still open.
        passwordFragment.callback.callback(passwordFragment);
        dialog.dismiss();
    }
}
