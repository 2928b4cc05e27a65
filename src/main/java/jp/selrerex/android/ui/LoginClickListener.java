/*
 * Login button on the first-login screen: clears the cancel flag and the application's timeout and
 * security-violation markers, hides the keyboard, then asks the server for the authentication
 * method.
 */
package jp.selrerex.android.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final FirstLoginActivity activity;

	LoginClickListener(FirstLoginActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
    	activity.mCancel = false;
    	SelrerexApplication application = activity.mApplication;
        application.resetTimeoutOccured();
        application.resetSecurityViolation();
    	activity.dismissInputMethodKey(v);
    	activity.doGetAuthMethod();
    }
}
