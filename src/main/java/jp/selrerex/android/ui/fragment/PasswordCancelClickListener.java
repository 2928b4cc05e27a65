/*
 * Cancels the password dialog on click; unlike the OK listener, it never calls the fragment's
 * callback.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

class PasswordCancelClickListener implements View.OnClickListener {

    final PasswordDialogFragment.PasswordFragment passwordFragment;
    final Dialog dialog;

    PasswordCancelClickListener(PasswordDialogFragment.PasswordFragment passwordFragment, Dialog dialog) {
        this.passwordFragment = passwordFragment;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        // cancel() rather than dismiss() also triggers any cancel listener set on the dialog.
        dialog.cancel();
    }
}
