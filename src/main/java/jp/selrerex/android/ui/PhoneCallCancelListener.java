/*
 * Negative-button handler for the manual phone call dialog. It takes no action of its own, so
 * pressing the button only closes the dialog.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

class PhoneCallCancelListener implements DialogInterface.OnClickListener {
	final ManualPhoneCallClickListener callListener;
	PhoneCallCancelListener(ManualPhoneCallClickListener callListener) {
		this.callListener = callListener;
	}
	public void onClick(DialogInterface dialog, int which) {
	}
}
