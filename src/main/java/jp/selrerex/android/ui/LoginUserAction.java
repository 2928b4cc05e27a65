package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds;
import jp.selrerex.common.data.ServerResponse;

class LoginUserAction implements ActionTask {

	private final LoginActivity activity;

	private final ServerResponse response;

	LoginUserAction(LoginActivity activity, ServerResponse response) {
		this.activity = activity;
		this.response = response;
	}

	@Override
	public void perform() {
		String msg = activity
				.getString(StringIds.NetDialog_LoginUserMessage);
		activity.showNetDialog(msg);

		activity.postNetAccess(
				3,
				response);
	}
}
