/*
 * A deferred action that sends the login screen to password change, passing on whether the
 * password had expired.
 */
package jp.selrerex.android.ui;

class ChangePasswordAction implements Action {

	private final LoginActivity activity;
	private final boolean pwdExpired;

	ChangePasswordAction(LoginActivity activity,boolean pwdExpired) {
		this.activity = activity;
		this.pwdExpired = pwdExpired;
	}

	@Override
	public void perform() {
		activity.toChangePassword(pwdExpired);
	}
}
