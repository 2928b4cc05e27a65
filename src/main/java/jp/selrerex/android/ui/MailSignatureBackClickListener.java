/*
 * Passes a click on to the signature setting activity's confirmBackAction and keeps no state of
 * its own.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailSignatureBackClickListener implements View.OnClickListener {

	final MailSignatureSettingActivity activity;

	MailSignatureBackClickListener(MailSignatureSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmBackAction();
	}

}
