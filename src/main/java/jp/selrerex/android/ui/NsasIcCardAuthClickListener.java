/*
 * Authenticate button of the IC card password screen: it clears the cancel flag, hides the
 * keyboard, then runs the activity's authentication.
 */
package jp.selrerex.android.ui;

import android.view.View;

class NsasIcCardAuthClickListener implements View.OnClickListener {

    private NsasIcCardPasswordInputActivity activity;
    
    NsasIcCardAuthClickListener(NsasIcCardPasswordInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.mCancel = false;
        activity.dismissInputMethodKey(v);
        activity.doNsasAuthenticate();
    }
}
