/*
 * Result callback for a password dialog. It passes the entered password to the attachment
 * activity's readPasswordCheck, together with the status and request captured at construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

class AttachPasswordCallback implements ResultCallback {

	final AttachListActivity activity;
	final int status;
	final ServerRequest request;

	AttachPasswordCallback(AttachListActivity activity, int status, ServerRequest request) {
		this.activity = activity;
		this.status = status;
		this.request = request;
	}

	@Override
	public void callback(Object arg) {
		// Casts the untyped result; a result that is not a PasswordFragment raises
		// ClassCastException.
		callback((PasswordFragment)arg);
	}

	public void callback(PasswordFragment arg) {
		activity.readPasswordCheck(status, request, arg.getPassword());
	}
}
