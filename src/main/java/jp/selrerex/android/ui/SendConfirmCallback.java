/*
 * Dialog handler for SendConfirmAction: yes calls doSendMail(true, false) on the action's
 * activity, and no leaves the editor untouched.
 */
package jp.selrerex.android.ui;

class SendConfirmCallback implements YesNoHandler {

	final SendConfirmAction action;

	SendConfirmCallback(SendConfirmAction action) {
		this.action = action;
	}

	@Override
	public void performYes() {
		action.activity.doSendMail(true, false);
	}

	@Override
	public void performNo() {
		// Do nothing.
	}
}
