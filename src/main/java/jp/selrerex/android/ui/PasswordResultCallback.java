/*
 * Holds a status and a ServerRequest from construction until the password dialog returns. It then
 * hands both, together with the entered password, to the activity's readPasswordCheck.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

class PasswordResultCallback implements ResultCallback<PasswordFragment> {
	final WebBrowserActivity activity;

	PasswordResultCallback(WebBrowserActivity webBrowserActivity, int i, ServerRequest newReq) {
		activity = webBrowserActivity;
		status = i;
		request = newReq;
	}

	final int status;

	final ServerRequest request;

	@Override
	public void callback(final PasswordFragment fragment) {
		this.activity.readPasswordCheck(this.status, this.request, fragment.getPassword());
	}
}
