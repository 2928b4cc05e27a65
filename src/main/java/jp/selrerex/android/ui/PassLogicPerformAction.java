/*
 * Alert action on the first-login screen that calls doLoginPassLogic with
 * STATUS_PASSLOGIC_REQ_KEY_SPECIAL.
 */
package jp.selrerex.android.ui;

class PassLogicPerformAction implements Action {

	final FirstLoginActivity activity;

	PassLogicPerformAction(FirstLoginActivity activity) {
		this.activity = activity;
	}

	public void perform() {
        activity.doLoginPassLogic(FirstLoginActivity.STATUS_PASSLOGIC_REQ_KEY_SPECIAL);
	}
}
