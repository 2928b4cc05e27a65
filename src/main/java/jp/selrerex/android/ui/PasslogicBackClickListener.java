/*
 * Back button of the PassLogic password screen: behind a guard against repeat taps, it hides the
 * keyboard and either terminates or returns RESULT_CANCELED with no data.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

/**
 * 戻るボタン押下イベントリスナ
 *
 */
class PasslogicBackClickListener implements View.OnClickListener {
    
    private PasslogicAuthPasswordInputActivity activity;
    
    PasslogicBackClickListener(PasslogicAuthPasswordInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The flag is checked and set under the activity's mutex, so two quick taps cannot both
        // pass. It is not cleared in this class, so later taps return early.
        synchronized (activity.mMutex) {
            if (activity.mLeftButtonEventProcessing) {
                return;
            }
            activity.mLeftButtonEventProcessing = true;
        }

        activity.dismissInputMethodKey(v);
        // 初回ログイン画面からの場合は終了する
        if (activity.mInputType == PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_RELOGIN) {
            activity.terminate();
        } else {
            activity.backToPreviousActivity(Activity.RESULT_CANCELED, null);
        }
    }

}
