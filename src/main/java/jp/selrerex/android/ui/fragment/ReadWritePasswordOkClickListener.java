/*
 * On OK, passes the ReadWritePasswordFragment to its callback, then dismisses the dialog.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

class ReadWritePasswordOkClickListener implements View.OnClickListener {
    final PasswordDialogFragment.ReadWritePasswordFragment passwordFragment;
    final Dialog dialog;

    ReadWritePasswordOkClickListener(PasswordDialogFragment.ReadWritePasswordFragment passwordFragment, Dialog dialog) {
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
