/*
 * Click handler for the error dialog's OK button that does nothing itself, so pressing it just
 * closes the dialog.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable errorDialogRunnable;

	DialogCloseListener(ErrorDialogRunnable errorDialogRunnable) {
		this.errorDialogRunnable = errorDialogRunnable;
	}

	public void onClick(DialogInterface dialog, int id) {
	}
}
