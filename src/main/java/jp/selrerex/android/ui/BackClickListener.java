/*
 * Closes the settings activity on a click, but only when its isBackActionOK check allows leaving;
 * otherwise the click does nothing.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    private AppSettingActivity appSettingActivity;

    BackClickListener(AppSettingActivity appSettingActivity) {
        this.appSettingActivity = appSettingActivity;
    }

    @Override
    public void onClick(View v) {
        if (appSettingActivity.isBackActionOK()) {
            appSettingActivity.finish();
        }
    }
}
