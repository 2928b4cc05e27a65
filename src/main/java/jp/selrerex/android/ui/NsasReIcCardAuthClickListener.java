/*
 * Authenticate button of the re-login IC card screen, with the same steps as the first-login one:
 * clear the cancel flag, hide the keyboard, authenticate.
 */
package jp.selrerex.android.ui;

import android.view.View;

class NsasReIcCardAuthClickListener implements View.OnClickListener {
    
    private NsasReIcCardPasswordInputActivity activity;
    
    NsasReIcCardAuthClickListener(NsasReIcCardPasswordInputActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.mCancel = false;
        activity.dismissInputMethodKey(v);
        activity.doNsasAuthenticate();
    }
}
