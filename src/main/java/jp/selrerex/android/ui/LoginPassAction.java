/*
 * A deferred action that runs the login activity's pass-logic step with the special key-request
 * status.
 */
package jp.selrerex.android.ui;

class LoginPassAction implements Action {

	private final LoginActivity activity;

	LoginPassAction(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void perform() {
		activity.doLoginPassLogic(LoginActivity.STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
	}
}
