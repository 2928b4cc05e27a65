/*
 * Shows the failure from CaptureImageTask as an alert dialog on that task's activity. The title is
 * a fixed resource and the message is the resource id carried by the exception. The OK button's
 * listener does nothing, so pressing it just closes the dialog.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.res.StringRes;
import android.app.AlertDialog;

import jp.selrerex.android.ui.error.BitmapException;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * エラーダイアログの表示.
 *
 */
class ShowErrorDialog implements Runnable {
	
	/** The capture image task. */
	final CaptureImageTask captureImageTask;
	
	/** The exception. */
	BitmapException exception = null;

	/**
	 * Instantiates a new show error dialog.
	 *
	 * @param captureImageTask the capture image task
	 * @param exception the exception
	 */
	public ShowErrorDialog(CaptureImageTask captureImageTask, BitmapException exception) {
		this.captureImageTask = captureImageTask;
		this.exception = exception;
	}

	/**
	 * Runs on the UI thread via runOnUiThread. Any error while building or showing the dialog is
	 * logged and swallowed.
	 */
	public void run() {
		try {
			long start = PerformanceTimer.start();
			AlertDialog.Builder dialog = new AlertDialog.Builder(captureImageTask.activity);
			dialog.setTitle(captureImageTask.fragment.getString(StringRes.BitmapHelper_SampledBitmapFromFile_Faild_Title));
			dialog.setMessage(captureImageTask.fragment.getString(exception.getResId()));
			dialog.setPositiveButton("OK", new OkClickListener(this));
			AlertDialog alert = dialog.create();
			alert.show();
			PerformanceTimer.end(start);

		} catch (Throwable th) {
			PerformanceTimer.err(th);
		}
	}
}
