/*
 * Handles the OK button of the activity's alert: it dismisses the dialog, notifies the activity,
 * then runs the optional follow-up action.
 */
package jp.selrerex.android.ui;

import android.view.View;

class AlertOkClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final Action handler;

	AlertOkClickListener(BaseActivity activity, Action handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
        // If no alert is held, the click is ignored and the action is skipped too.
        if (this.activity.mAlertDialog == null) {
			return;
		}

        this.activity.mAlertDialog.dismiss();
        this.activity.onDismissAlertDialog();
        if(this.handler != null) {
        	this.handler.perform();
        }
    }
}
