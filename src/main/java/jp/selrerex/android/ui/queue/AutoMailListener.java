/*
 * Receives the outcome callbacks for queued mail requests, delivered on the UI thread by
 * EventDispatchRunnable. Every callback here is empty, so outcomes have no effect unless a
 * subclass overrides it.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ApplicationException;

public class AutoMailListener {
	final MailTaskQueue owner;

	public AutoMailListener(MailTaskQueue owner) {
		this.owner = owner;
	}

	public void onError(ServerRequest request, ApplicationException error) {
		
	}

	public void onSucessfull(ServerRequest request, ServerResponse response) {
		
	}

	public void onCancel(ServerRequest request) {
		
	}
}
