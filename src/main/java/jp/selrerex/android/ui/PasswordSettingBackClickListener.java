/*
 * Back button of the password setting screen: when the activity reports it has been edited, it
 * asks for confirmation; otherwise it closes the screen at once.
 */
package jp.selrerex.android.ui;

import android.view.View;

class PasswordSettingBackClickListener implements View.OnClickListener {

    private PasswordSettingActivity activity;
    
    PasswordSettingBackClickListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (activity.isEdit()) {
            activity.confirmBackAction();
        } else {
            activity.finish();
        }
    }
}
