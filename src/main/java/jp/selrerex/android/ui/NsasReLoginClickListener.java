/*
 * Login button of the re-login screen: it hides the keyboard, clears the cancel flag and starts
 * login at the get-user status.
 */
package jp.selrerex.android.ui;

import android.view.View;

class NsasReLoginClickListener implements View.OnClickListener {

    private NsasReLoginActivity activity;
    
    NsasReLoginClickListener(NsasReLoginActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.dismissInputMethodKey(v);
        activity.mCancel = false;
        activity.doLogin(NsasReLoginActivity.STATUS_GET_USER);
    }
}
