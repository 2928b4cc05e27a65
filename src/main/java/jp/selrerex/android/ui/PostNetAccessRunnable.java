/*
 * Carries a finished request's status and response back to the activity's postNetAccess.
 * NetAccessExecutor posts it to the activity's handler once the response code check passes.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerResponse;

class PostNetAccessRunnable implements Runnable {

	final NetAccessExecutor executor;
	final int status;
	final ServerResponse response;

	PostNetAccessRunnable(NetAccessExecutor executor, int status, ServerResponse response) {
		this.executor = executor;
		this.status = status;
		this.response = response;
	}

	@Override
	public void run() {
        executor.runTask.activity.postNetAccess(status, response);
    }
}
