/*
 * Result callback for a dialog that asks for both a read and a write password. It passes both
 * passwords to readWritePasswordCheck, together with the status and request captured at
 * construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.ReadWritePasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

class AttachReadWritePasswordCallback implements ResultCallback {

	final AttachListActivity activity;
	final int status;
	final ServerRequest request;

	AttachReadWritePasswordCallback(AttachListActivity activity, int status, ServerRequest request) {
		this.activity = activity;
		this.status = status;
		this.request = request;
	}
	@Override
	public void callback(Object arg) {
		// Casts the untyped result; any other type raises ClassCastException.
		callback((ReadWritePasswordFragment)arg);
	}

	public void callback(ReadWritePasswordFragment arg) {
		activity.readWritePasswordCheck(status, request, arg.getReadPassword(), arg.getWiｒtePassword());
	}
}
