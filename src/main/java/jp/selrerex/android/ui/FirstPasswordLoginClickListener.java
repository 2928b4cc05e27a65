/*
 * Login button on the first-password screen: clears the cancel flag, hides the keyboard and starts
 * a login at the LoginActivity.STATUS_GET_USER step.
 */
package jp.selrerex.android.ui;

import android.view.View;

class FirstPasswordLoginClickListener implements View.OnClickListener {

	final FirstPasswordInputActivity activity;

	FirstPasswordLoginClickListener(FirstPasswordInputActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        activity.mCancel = false;
        activity.dismissInputMethodKey(v);
        activity.doLogin(LoginActivity.STATUS_GET_USER);
    }
}
