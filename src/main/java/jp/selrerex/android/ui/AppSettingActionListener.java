/*
 * Opens the application settings screen for a result. dispatchActivity picks the concrete activity
 * class at run time for APPLICATION_SETTING_ACTIVITY, and the result comes back under
 * AppSettingActivityTopActivityRequest.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class AppSettingActionListener implements ActionListener {
    private final BaseTopActivity activity;

    AppSettingActionListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        Intent intent = new Intent(activity,
                activity.mApplication.dispatchActivity( DispatchActivityType.APPLICATION_SETTING_ACTIVITY ));
        activity.startActivityForResult(intent, AppSettingActivity.AppSettingActivityTopActivityRequest);
    }
}
