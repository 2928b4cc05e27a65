/*
 * A deferred action that shows a network dialog with the login-user message. It then posts the
 * held server response to the activity under the confirm-version status.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import jp.selrerex.common.data.ServerResponse;

class LoginUserAction implements Action {

	private final LoginActivity activity;

	private final ServerResponse response;

	LoginUserAction(LoginActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void perform() {
		String msg = activity
				.getString(StringRes.NetDialog_LoginUserMessage);
		activity.showNetDialog(msg);

		activity.postNetAccess(
				LoginActivity.STATUS_CONFIRM_VERSION,
				response);
	}
}
