/*
 * Holds a request's status code and the request itself so that the activity's
 * executeNetAccessError can be called with them later, whenever this Runnable is run.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerRequest;

class ExecuteNetAccessErrorRunnable implements Runnable {

	final BaseActivity activity;

	final int status;
    final ServerRequest request;

    ExecuteNetAccessErrorRunnable(BaseActivity activity, int status, ServerRequest request) {
    	this.activity = activity;
        this.status = status;
        this.request = request;
    }

	@Override
	public void run() {
        this.activity.executeNetAccessError(status, request);
    }
}
