/*
 * Login button of the first-password screen: it clears the cancel flag, hides the keyboard and
 * starts login at the get-user status.
 */
package jp.selrerex.android.ui;

import android.view.View;

class NsasFirstPasswordLoginClickListener implements View.OnClickListener {

    private NsasFirstPasswordInputActivity activity;
    
    NsasFirstPasswordLoginClickListener(NsasFirstPasswordInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.mCancel = false;
        activity.dismissInputMethodKey(v);
        activity.doLogin(NsasLoginActivity.STATUS_GET_USER);
    }
}
