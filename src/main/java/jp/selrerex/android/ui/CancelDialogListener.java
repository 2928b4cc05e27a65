/*
 * Dialog button listener for the first-login screen that cancels the dialog whose button was
 * pressed.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final FirstLoginActivity activity;

	CancelDialogListener(FirstLoginActivity activity) {
		this.activity = activity;
	}

    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        dialog.cancel();
    }
}
