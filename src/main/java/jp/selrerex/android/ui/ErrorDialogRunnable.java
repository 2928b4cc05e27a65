/*
 * Shows an alert with a fixed title and the message whose string resource id the BitmapException
 * carries. Its OK button is handled by DialogCloseListener.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.error.BitmapException;
import jp.selrerex.android.ui.util.PerformanceTimer;

class ErrorDialogRunnable implements Runnable {
	final CaptureImageTask task;
	BitmapException error = null;

	public ErrorDialogRunnable(CaptureImageTask captureImageTask, BitmapException error) {
		this.task = captureImageTask;
		this.error = error;
	}

	@Override
	public void run() {
		// Any failure while building or showing the dialog, including a null error reaching
		// getResId, is logged rather than thrown.
		try {
			long start = PerformanceTimer.start();
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.task.activity);
			builder.setTitle(this.task.activity.getString(StringIds2.BitmapHelper_SampledBitmapFromFile_Faild_Title));
			builder.setMessage(this.task.activity.getString(this.error.getResId()));
			builder.setPositiveButton("OK", new DialogCloseListener(this));
			builder.create().show();
			PerformanceTimer.end(start);
		} catch (Throwable e) {
			PerformanceTimer.err(e);
		}
	}
}
