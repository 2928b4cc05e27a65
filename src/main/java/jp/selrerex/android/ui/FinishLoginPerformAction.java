/*
 * Alert action for the first-password screen that sets result code 10, starts the login screen and
 * closes itself.
 */
package jp.selrerex.android.ui;

class FinishLoginPerformAction implements Action {

	final FirstPasswordInputActivity activity;

	FinishLoginPerformAction(FirstPasswordInputActivity activity) {
		this.activity = activity;
	}

	public void perform() {
        activity.setResult(10, null);
        activity.startLoginActivity();
        activity.finish();
	}
}
