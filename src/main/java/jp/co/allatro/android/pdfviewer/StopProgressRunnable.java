/*
 * Stops the spinner of a DrawFullPageTask's page view when run on the handler's thread.
 */
package jp.co.allatro.android.pdfviewer;

class StopProgressRunnable implements Runnable {
	final DrawFullPageTask task;

	StopProgressRunnable(DrawFullPageTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.pageView.stopProgressAnimation();
	}
}
