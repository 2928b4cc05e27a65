/*
 * Passes a click on to doSaveMailSignatureData on the signature setting activity and keeps no
 * state apart from that activity.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailSignatureSaveClickListener implements View.OnClickListener {

	final MailSignatureSettingActivity activity;

	MailSignatureSaveClickListener(MailSignatureSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.doSaveMailSignatureData();
	}

}
