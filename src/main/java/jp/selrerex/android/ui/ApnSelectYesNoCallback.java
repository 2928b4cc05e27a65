/*
 * Answers a yes/no prompt on the first-login screen: yes opens the APN selection dialog, no does
 * nothing.
 */
package jp.selrerex.android.ui;

class ApnSelectYesNoCallback implements YesNoHandler {

	final FirstLoginActivity activity;

	ApnSelectYesNoCallback(FirstLoginActivity activity) {
		this.activity = activity;
	}

	public void performNo() {
    }

	public void performYes() {
        activity.mApnManager.showApnSelectDialog(true);
	}
}
