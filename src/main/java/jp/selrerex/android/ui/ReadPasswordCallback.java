/*
 * Receives the result of the password dialog and passes the entered password to readPasswordCheck,
 * together with the status and request captured when this callback was built. This lets the
 * activity act again on the same request once the password is known.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

class ReadPasswordCallback implements ResultCallback<PasswordDialogFragment.PasswordFragment> {

	final FileListActivity activity;
	final int reStatus;
	final ServerRequest reRequest;

	ReadPasswordCallback(FileListActivity activity, int reStatus, ServerRequest reRequest) {
		this.activity = activity;
		this.reStatus = reStatus;
		this.reRequest = reRequest;
	}

    public void callback(PasswordDialogFragment.PasswordFragment fragment) {
        activity.readPasswordCheck(reStatus, reRequest, fragment.getPassword());
    }
}
