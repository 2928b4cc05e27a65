/*
 * Starts a network task for a status and request. It calls the activity's runTask with a
 * NetAccessExecutor that reaches the activity back through this runnable.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerRequest;

class RunTaskRunnable implements Runnable {

	final BaseActivity activity;

	final int status;
    final ServerRequest request;

	RunTaskRunnable(BaseActivity activity, int status, ServerRequest request) {
		this.activity = activity;
		this.status = status;
		this.request = request;
	}

	@Override
	public void run() {
        activity.runTask(status, request, new NetAccessExecutor(this));
    }
}
