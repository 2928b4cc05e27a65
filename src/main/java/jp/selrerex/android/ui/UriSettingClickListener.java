/*
 * Click listener on the first-login screen that opens UriSettingActivity with startActivity, so no
 * result comes back to the login screen.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class UriSettingClickListener implements View.OnClickListener {

	final FirstLoginActivity activity;

	UriSettingClickListener(FirstLoginActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        Intent intent = new Intent(activity, UriSettingActivity.class);
        activity.startActivity(intent);
    }
}
