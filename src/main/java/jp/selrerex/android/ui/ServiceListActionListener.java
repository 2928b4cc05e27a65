/*
 * Opens the service list screen for a result; the outcome returns to the top activity's
 * onActivityResult with RESULT_FOR_SERVICE_SETTING as the request code.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class ServiceListActionListener implements ActionListener {

    private final BaseTopActivity activity;

    ServiceListActionListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        Intent intent = new Intent(activity, ServiceListActivity.class);
        activity.startActivityForResult(intent, BaseTopActivity.RESULT_FOR_SERVICE_SETTING);
    }
}
