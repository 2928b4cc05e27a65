/*
 * Cancel button of the first-password input screen: it hides the soft keyboard for the clicked
 * view, then closes the screen with no result set here.
 */
package jp.selrerex.android.ui;

import android.view.View;

class NsasFirstPasswordCancelClickListener implements View.OnClickListener {
    
    private NsasFirstPasswordInputActivity activity;
    
    NsasFirstPasswordCancelClickListener(NsasFirstPasswordInputActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.dismissInputMethodKey(v);
        activity.finish();
    }
}
