/*
 * Cancel button of the re-login IC card screen: it hides the keyboard for the clicked view and
 * closes the screen, with no session clearing.
 */
package jp.selrerex.android.ui;

import android.view.View;

class NsasReIcCardCancelClickListener implements View.OnClickListener {
    
    private NsasReIcCardPasswordInputActivity activity;
    
    NsasReIcCardCancelClickListener(NsasReIcCardPasswordInputActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        activity.dismissInputMethodKey(v);
        activity.finish();
    }
}
