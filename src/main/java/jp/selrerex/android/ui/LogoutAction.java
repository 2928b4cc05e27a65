/*
 * Logs out: clears the session, opens the login screen, then closes the current activity.
 */
package jp.selrerex.android.ui;

class LogoutAction implements Action {

	private final LoginActivity activity;

	LogoutAction(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		activity.mApplication.clearSession();
		activity.startLoginActivity();
		activity.finish();
	}
}
