/*
 * Handles the answer to a yes/no confirmation: yes closes the settings activity, and no leaves the
 * screen open.
 */
package jp.selrerex.android.ui;

class CancelConfirmListener implements YesNoHandler {
    private AppSettingActivity appSettingActivity;

    CancelConfirmListener(AppSettingActivity appSettingActivity) {
        this.appSettingActivity = appSettingActivity;
    }

    @Override
    public void performNo() {
    }

    @Override
    public void performYes() {
        appSettingActivity.finish();
    }
}
