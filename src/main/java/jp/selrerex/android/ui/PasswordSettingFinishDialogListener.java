/*
 * Answer to the password setting screen's yes/no prompt: yes closes the screen, and no leaves it
 * open.
 */
package jp.selrerex.android.ui;

class PasswordSettingFinishDialogListener implements YesNoHandler {

    private PasswordSettingActivity activity;
    
    PasswordSettingFinishDialogListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void performYes() {
        activity.finish();
    }

    @Override
    public void performNo() {
        // nop
    }
}
