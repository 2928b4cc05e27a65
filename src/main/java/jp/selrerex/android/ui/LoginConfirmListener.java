/*
 * Handles a yes/no prompt. Confirming runs login again with the valid-user status, and declining
 * does nothing.
 */
package jp.selrerex.android.ui;

class LoginConfirmListener implements YesNoHandler {

	private final LoginActivity activity;

	LoginConfirmListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {

	}

	@Override
	public void performYes() {
		activity.doLogin(LoginActivity.STATUS_VALID_USER);
	}
}
