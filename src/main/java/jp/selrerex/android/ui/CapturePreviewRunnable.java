/*
 * Opens the capture preview screen in browser mode for the task's capture scheme, expecting its
 * result under request code 9; any failure is only logged.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CapturePreviewRunnable implements Runnable {
	final CaptureImageTask task;

	CapturePreviewRunnable(CaptureImageTask captureImageTask) {
		task = captureImageTask;
	}

	@Override
	public void run() {
		try {
			final Intent intent = CapturePreviewActivity.createIntent(task.activity, BrowserAppendixMode.BROWSER_MODE,
					task.activity.captureSchme);
			task.activity.startActivityForResult(intent, 9);
		} catch (Throwable e) {
			PerformanceTimer.err(e);
		}
	}
}
