/*
 * Shows a dialog in which the user types a phone number by hand. The input field is a
 * SecureEditText limited to phone input. The positive button passes the field to
 * PhoneCallConfirmListener2, which dials through the activity, and the negative button's
 * PhoneCallCancelListener takes no action.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.SecureEditText;

class ManualPhoneCallClickListener implements View.OnClickListener {
	final MssTopActivity activity;
	final MssTopActivity thisActivity;
	/**
	 * Two references are kept: activity supplies strings and is what PhoneCallConfirmListener2
	 * reaches for dialing, while thisActivity is the context for the dialog and its text field.
	 */
	ManualPhoneCallClickListener(MssTopActivity activity, MssTopActivity topActivity) {
		this.activity = activity;
		this.thisActivity = topActivity;
	}
	public void onClick(View view) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.thisActivity);
        dialog.setTitle(this.activity.getString(StringIds2.Address_ManualMakePhoneCallTitle));
        dialog.setMessage(StringIds2.Address_ManualMakePhoneCallMessage);

        SecureEditText phoneNumber = new SecureEditText( this.thisActivity );
        phoneNumber.setInputType( InputType.TYPE_CLASS_PHONE );
        dialog.setView(phoneNumber);

        //PhoneCall実行
        dialog.setPositiveButton(this.activity.getString(StringIds2.MakePhoneCall), new PhoneCallConfirmListener2(this, phoneNumber));
        //キャンセル
        dialog.setNegativeButton(this.activity.getString(StringIds2.Cancel), new PhoneCallCancelListener(this));
        dialog.show();
	}
}
