/*
 * Cancel button handler for the network progress dialog. It closes the dialog first, then lets the
 * activity react through onNetDialogCancelClicked.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

class NetDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final BaseActivity activity;

	NetDialogCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        this.activity.dismissNetDialogInternal();
        this.activity.onNetDialogCancelClicked();
    }
}
