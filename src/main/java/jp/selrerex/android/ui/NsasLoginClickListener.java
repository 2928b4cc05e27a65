/*
 * Resets state before each login attempt: the cancel flag, the application's timeout and
 * security-violation markers, and the alert icon and message. It then hides the keyboard and logs
 * in at the get-user status.
 */
package jp.selrerex.android.ui;

import android.view.View;

/**
 * ログインボタン押下イベントリスナ
 */
class NsasLoginClickListener implements View.OnClickListener {
    
    private NsasLoginActivity activity;
    
    NsasLoginClickListener(NsasLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mCancel = false;
        activity.mApplication.resetTimeoutOccured();
        activity.mApplication.resetSecurityViolation();
        activity.mAlertImage.setVisibility(View.GONE);
        activity.mAlertMessage.setVisibility(View.GONE);
        activity.dismissInputMethodKey(v);
        activity.doLogin(NsasLoginActivity.STATUS_GET_USER);

    }
}
