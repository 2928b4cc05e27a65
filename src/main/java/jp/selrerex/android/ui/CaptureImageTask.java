/*
 * Resizes a picked image off the UI thread while a non-cancelable spinner is shown. The background
 * step resolves the Uri to a file path and decodes a downsampled bitmap within the capture
 * scheme's limits. It stores the bitmap on the scheme under a cache-path key and deletes the
 * source file. It returns a Runnable that either opens the preview or shows an error dialog, and
 * onPostExecute runs it after closing the spinner.
 */
package jp.selrerex.android.ui;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.error.BitmapException;
import jp.selrerex.android.ui.util.ImageUtils;
import jp.selrerex.android.ui.util.PerformanceTimer;

class CaptureImageTask extends AsyncTask<Object, Void, Runnable> {

	final WebBrowserActivity activity;

	CaptureImageTask(WebBrowserActivity activity) {
		this.activity = activity;
	}

	private ProgressDialog progress = null;

	@Override
	protected void onPreExecute() {
		// Built on the UI thread before the background work starts; it stays up until
		// onPostExecute dismisses it.
		this.progress = new ProgressDialog(this.activity);
		this.progress.setMessage(this.activity.getString(StringIds2.WebBrowserView_CameraActivityResult_Progress_Message));
		this.progress.setIndeterminate(false);
		this.progress.setCancelable(false);
		this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.progress.show();
	}

	@Override
	protected Runnable doInBackground(Object... params) {
		String path = null;
		boolean resized = false;
		final long start = PerformanceTimer.start();
		// The caller must pass the picked image Uri as the first parameter; a null Uri ends the
		// task with a null result.
		final Uri uri = (Uri) params[0];
		try {
			if (uri == null) {
				PerformanceTimer.debug("URI is null.");
				return null;
			}

			switch (this.activity.captureSchme.getTarget()) {
			default:
				path = ImageUtils.getPath(this.activity.getApplicationContext(), uri);
				break;
			}

			PerformanceTimer.debug("Capture URI:%s", path);
			final int size = this.activity.captureSchme.getMaxSize();
			int height = this.activity.captureSchme.getMaxHeight();
			int width = this.activity.captureSchme.getMaxWidth();
			// A null bitmap becomes a BitmapException, so the user gets an error dialog rather
			// than a silent stop.
			final Bitmap bitmap = ImageUtils.sampledBitmapFromFile(
					(ActivityManager) this.activity.getSystemService(Context.ACTIVITY_SERVICE), 
					path, size, width, height, true);
			if (bitmap == null) {
				throw new BitmapException(StringIds2.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message);
			}

			// Key made from the cache dir and the current time, e.g. cache dir /c and time 12345
			// give /c/12345.
			final String hid = String.format("%s/%d", this.activity.getCacheDir(), System.currentTimeMillis());

			this.activity.captureSchme.setResizingBitmap(hid, bitmap);
			// Set only after the resized bitmap is stored, so a null bitmap or a failing
			// setResizingBitmap leaves the source file in place.
			resized = true;

			bitmap.recycle();

			return new CapturePreviewRunnable(this);
		} catch (BitmapException e) {
			PerformanceTimer.err(e);
			return new ErrorDialogRunnable(this, e);
		} catch (Throwable e) {
			PerformanceTimer.err(e);
		} finally {
			// the picked source file is removed once it has been resized
			if (resized && (path != null)) {
				final File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
			PerformanceTimer.end(start);
		}

		return null;
	}

	@Override
	protected void onPostExecute(final Runnable result) {
		// Runs on the UI thread; the spinner is closed in every case, and a null result means no
		// further step.
		this.progress.dismiss();
		if (result != null) {
			this.activity.runOnUiThread(result);
		}
	}
}
