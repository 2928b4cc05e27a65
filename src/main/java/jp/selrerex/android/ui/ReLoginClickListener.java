/*
 * Hides the keyboard for the password field, not the clicked button, then clears the cancel flag
 * and starts login at the get-user status.
 */
package jp.selrerex.android.ui;

import android.view.View;

/**
 * ログインボタン押下イベントリスナ
 *
 */
class ReLoginClickListener implements View.OnClickListener {
    
    private ReLoginActivity activity;
    
    ReLoginClickListener(ReLoginActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.dismissInputMethodKey(activity.mPassword);
        activity.mCancel = false;
        activity.doLogin(ReLoginActivity.STATUS_GET_USER);
    }
}
