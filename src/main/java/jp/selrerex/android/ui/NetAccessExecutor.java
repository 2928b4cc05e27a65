/*
 * Runs one network request for the activity. It calls doNetAccess, stores the response in
 * mResponse, checks the response code, and posts postNetAccess to the activity's handler. If
 * doNetAccess or checkResponseCode throws ApplicationException, nothing is posted and the
 * exception reaches the caller.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ApplicationException;

class NetAccessExecutor implements NetAccessTask {

	final RunTaskRunnable runTask;

	NetAccessExecutor(RunTaskRunnable runTask) {
		this.runTask = runTask;
	}

	@Override
	public void exec(int status, ServerRequest request) throws ApplicationException {
        ServerResponse response = this.runTask.activity.doNetAccess(status, request);
        this.runTask.activity.mResponse = response;

        this.runTask.activity.checkResponseCode(response);
        this.runTask.activity.mHandler.post(new PostNetAccessRunnable(this, status, response));
    }
}
