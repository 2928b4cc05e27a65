/*
 * Starts PassLogic login with code 1 after clearing the cancel flag, hiding the keyboard,
 * resetting the application's timeout and security-violation markers, and hiding the alert icon
 * and message.
 */
package jp.selrerex.android.ui;

import android.view.View;

/**
 * 行カードへボタン押下イベントリスナ
 */
class ReLoginPassLogicClickListener implements View.OnClickListener {

    private ReLoginPassLogicActivity activity;
    
    ReLoginPassLogicClickListener(ReLoginPassLogicActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.mCancel = false;
        // キーボードを非表示
        activity.dismissInputMethodKey(v);
        activity.mApplication.resetTimeoutOccured();
        activity.mApplication.resetSecurityViolation();
        activity.mAlertImage.setVisibility(View.GONE);
        activity.mAlertMessage.setVisibility(View.GONE);
        activity.doLoginPassLogic(1);
    }
}
