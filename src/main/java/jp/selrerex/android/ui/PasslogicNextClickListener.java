/*
 * Next button of the PassLogic password screen: after a repeat-tap guard and hiding the keyboard,
 * it picks a doPassLogic code from the screen's input type.
 */
package jp.selrerex.android.ui;

import android.view.View;

class PasslogicNextClickListener implements View.OnClickListener {
    private PasslogicAuthPasswordInputActivity activity;
    
    PasslogicNextClickListener(PasslogicAuthPasswordInputActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The flag is checked and set under the mutex, so only the first tap goes through; it is
        // not cleared in this method.
        synchronized (activity.mMutex) {
            if (activity.mNextButtonEventProcessing) {
                return;
            }
            activity.mNextButtonEventProcessing = true;
        }
        
        //キーボードを非表示
        activity.dismissInputMethodKey(v);
        // Login and re-login both pass 0, while the expiration and the three change types pass 10,
        // 7, 6 and 9. An input type matching none of these makes no call, and the flag stays true.
        if (activity.mInputType == PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_LOGIN) {
            // パスロジック認証画面からの場合
            activity.doPassLogic(0);
        }else if (activity.mInputType == PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_RELOGIN) {
            // 初回ログイン画面からの場合
            activity.doPassLogic(0);
        }else if (activity.mInputType == PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_PWEXPIRATION) {
            // 再ログイン画面からの場合(パス切れ)
            activity.doPassLogic(10);
        }else if (activity.mInputType == PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_PWCHANGE1) {
            // セッション維持画面(パスロジック)からの場合
            activity.doPassLogic(7);
        }else if (activity.mInputType == PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_PWCHANGE2) {
            // 再ログイン確認画面（パスロジック）からの場合
            activity.doPassLogic(6);
        }else if (activity.mInputType == PasslogicAuthPasswordInputActivity.PASSLOGIC_INPUTTYPE_PWCHANGE3) {
            // ログインせずに閲覧する場合
            activity.doPassLogic(9);
        }
    }
}
