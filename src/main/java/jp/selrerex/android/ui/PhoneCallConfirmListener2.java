/*
 * Positive-button handler for the manual phone call dialog. When the button is pressed it reads
 * the typed number and passes it, even if empty, to the top activity's doAdapterPhoneCall.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class PhoneCallConfirmListener2 implements DialogInterface.OnClickListener {
	final ManualPhoneCallClickListener callListener;
	final EditText editView;
	PhoneCallConfirmListener2(ManualPhoneCallClickListener callListener, EditText editView) {
		this.callListener = callListener;
		this.editView = editView;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		String number = editView.getText().toString();
        callListener.activity.doAdapterPhoneCall(number);
	}
}
