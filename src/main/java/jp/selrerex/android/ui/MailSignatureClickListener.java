/*
 * Click listener that forwards any click to the activity's doMailSignetureSetting, whichever view
 * was clicked.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailSignatureClickListener implements android.view.View.OnClickListener {
	final AppSettingActivity activity;
	MailSignatureClickListener(AppSettingActivity target){
		this.activity = target;
	}

	public void onClick(View v) {
		activity.doMailSignetureSetting();
	}

}
