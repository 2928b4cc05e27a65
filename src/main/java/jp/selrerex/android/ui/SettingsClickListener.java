/*
 * Clears the activity's temporary user status, then opens the URL settings screen for a result
 * with request code 0. The screen's class comes from the application's activity dispatch.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {

	private final LoginActivity activity;

	SettingsClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mTempUserStatus = null; // infoの情報をリセット
		Class clazz = ((SelrerexApplication) activity.getApplication())
				.dispatchActivity(DispatchActivityType.URL_SETTING_ACTIVITY);
		Intent intent = new Intent(activity, clazz);
		activity.startActivityForResult(intent, 0);
	}
}
