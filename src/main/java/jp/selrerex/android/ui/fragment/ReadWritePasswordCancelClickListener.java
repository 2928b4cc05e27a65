/*
 * Cancels the read/write password dialog on click; unlike the OK listener, it never calls the
 * fragment's callback.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

class ReadWritePasswordCancelClickListener implements View.OnClickListener {

    final PasswordDialogFragment.ReadWritePasswordFragment passwordFragment;
    final Dialog dialog;

    ReadWritePasswordCancelClickListener(PasswordDialogFragment.ReadWritePasswordFragment passwordFragment, Dialog dialog) {
        this.passwordFragment = passwordFragment;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        // cancel() rather than dismiss() also triggers any cancel listener set on the dialog.
        dialog.cancel();
    }
}
