/*
 * Main-thread runnable that passes the start result to the task's result callback, skipping the
 * call when either the callback or the result is null.
 */
package jp.co.allatro.android.httpproxyservice;

class ResultRunnable implements Runnable {

	final StartProxyTask startTask;
	final Integer result;

	ResultRunnable(StartProxyTask startTask, Integer result) {
		this.startTask = startTask;
		this.result = result;
	}

	@Override
	public void run() {
	    if( this.startTask.resultCallback != null && this.result != null ) {
	    	this.startTask.resultCallback.exec(this.result);
	    }
	}
}
