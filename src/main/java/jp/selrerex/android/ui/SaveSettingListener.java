/*
 * Click handler that saves the settings and then finishes the activity, so the save happens before
 * the screen closes.
 */
package jp.selrerex.android.ui;

import android.view.View;

class SaveSettingListener implements View.OnClickListener {
	final AppSettingActivity activity;

	SaveSettingListener(AppSettingActivity appSettingActivity) {
		this.activity = appSettingActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.saveSetting();
		this.activity.finish();
	}
}
