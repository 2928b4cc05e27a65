/*
 * Posted after a successful open to lay out the activity on the handler's thread.
 */
package jp.co.allatro.android.pdfviewer;

class OpenDocumentLayoutRunnable implements Runnable {
	final OpenDocumentTask task;

	OpenDocumentLayoutRunnable(OpenDocumentTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.layout();
	}
}
