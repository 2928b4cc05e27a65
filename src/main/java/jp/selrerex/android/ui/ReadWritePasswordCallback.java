/*
 * Receives the result of the read/write password dialog and passes both passwords to
 * readWritePasswordCheck, read password first, together with the status and request captured when
 * this callback was built. This lets the activity act again on the same request once the passwords
 * are known.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

class ReadWritePasswordCallback implements ResultCallback<PasswordDialogFragment.ReadWritePasswordFragment> {

	final FileListActivity activity;
	final int reStatus;
	final ServerRequest reRequest;

	ReadWritePasswordCallback(FileListActivity activity, int reStatus, ServerRequest reRequest) {
		this.activity = activity;
		this.reStatus = reStatus;
		this.reRequest = reRequest;
	}

    public void callback(PasswordDialogFragment.ReadWritePasswordFragment fragment) {
        activity.readWritePasswordCheck(reStatus, reRequest, fragment.getReadPassword(), fragment.getWiｒtePassword());
    }
}
