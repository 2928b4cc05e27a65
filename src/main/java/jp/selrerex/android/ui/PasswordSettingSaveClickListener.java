/*
 * Save button of the password setting screen; all saving work is handed to the activity's
 * doSavePassword.
 */
package jp.selrerex.android.ui;

import android.view.View;

class PasswordSettingSaveClickListener implements View.OnClickListener {

    private PasswordSettingActivity activity;
    
    PasswordSettingSaveClickListener(PasswordSettingActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.doSavePassword();
    }
}
