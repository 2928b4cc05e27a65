/*
 * Cancel button of the IC card password screen: it clears the session as the cancel action does,
 * and also hides the keyboard for the clicked view before closing.
 */
package jp.selrerex.android.ui;

import android.view.View;

class NsasIcCardCancelClickListener implements View.OnClickListener {

    private NsasIcCardPasswordInputActivity activity;
    
    NsasIcCardCancelClickListener(NsasIcCardPasswordInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // セッション情報のクリア
        activity.mApplication.clearSession();
        activity.dismissInputMethodKey(v);
        activity.finish();
    }
}
