package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.CapturePreviewActivity;
import jp.selrerex.android.ui.BrowserAppendixMode;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * The Class CapturePreviewLauncher.
 */
class CapturePreviewLauncher implements Runnable {
	
	/** The capture image task. */
	final CaptureImageTask captureImageTask;
	
	/**
	 * Instantiates a new capture preview launcher.
	 *
	 * @param captureImageTask the capture image task
	 */
	CapturePreviewLauncher(CaptureImageTask captureImageTask) {
		this.captureImageTask = captureImageTask;
	}
	
	public void run() {
		try {
			Intent intent = CapturePreviewActivity.createIntent(captureImageTask.activity, BrowserAppendixMode.BROWSER_MODE, captureImageTask.fragment.captureSchme);
			// The result returns to the activity with request code 9, so its onActivityResult must
			// handle that code. Failures to start are only logged.
			captureImageTask.activity.startActivityForResult(intent, WebBrowserFragment.REQUEST_PREVIEW);
		} catch (Throwable th) {
			PerformanceTimer.err(th);
		}
	}
}
