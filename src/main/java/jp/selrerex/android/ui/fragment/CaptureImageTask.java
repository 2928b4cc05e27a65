/*
 * Resizes a captured camera image off the UI thread and hands the UI thread a follow-up action.
 * onPreExecute shows a non-cancelable spinner, and doInBackground turns the Uri in params[0] into
 * a file path. It then samples a bitmap within the fragment's captureSchme limits, stores it under
 * a new cache-dir name and deletes the source file. It returns a Runnable: CapturePreviewLauncher
 * on success, ShowErrorDialog on a BitmapException, or null otherwise. onPostExecute dismisses the
 * spinner and runs that Runnable, if any, on the UI thread.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.res.StringRes;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.error.BitmapException;
import jp.selrerex.android.ui.util.ImageUtils;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * カメラ撮影された画像を扱うタスク. <br>
 *
 */
class CaptureImageTask extends AsyncTask {

	/** The fragment. */
	final WebBrowserFragment fragment;

	/** The activity. */
	final TimerBaseActivity activity;

	/** the progress. */
	private ProgressDialog progress = null;

	/**
	 * コンストラクタ.
	 *
	 * @param fragment the fragment
	 * @param activity the activity
	 */
	CaptureImageTask(WebBrowserFragment fragment, TimerBaseActivity activity) {
		super();
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	protected Runnable doInBackground(Object... params) {
		long start = PerformanceTimer.start();
		Uri uri = (Uri) params[0];
		String path = null;
		boolean done = false;
		Runnable runnable = null;
		// The runnable stays null unless a step below assigns it, so any failure other than
		// BitmapException ends with only the spinner being dismissed.
		try {
			if (uri == null) {
				PerformanceTimer.debug("URI is null.");
				// Returning here still runs the finally block, which ends the timer; done is still
				// false, so no file is touched.
				return null;
			}

			// The switch has only a default branch, so every target resolves its path the same
			// way.
			switch (fragment.captureSchme.getTarget()) {
			default:
				path = ImageUtils.getPath(activity.getApplicationContext(), uri);
			}

			PerformanceTimer.debug("Capture URI:%s", path);
			int maxSize = fragment.captureSchme.getMaxSize();
			int maxHeight = fragment.captureSchme.getMaxHeight();
			int maxWidth = fragment.captureSchme.getMaxWidth();

			ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			Bitmap bitmap = ImageUtils.sampledBitmapFromFile(manager, path, maxSize, maxWidth, maxHeight, true);
			if (bitmap == null) {
				// A null bitmap is turned into a BitmapException so it takes the error-dialog path
				// rather than the silent catch-all.
				throw new BitmapException(StringRes.BitmapHelper_SampledBitmapFromFile_Out_Of_Resources_Faild_Message);
			}

			// The name is the cache directory, a slash and the current millisecond count, giving a
			// new name on each run.
			String resized = String.format("%s/%d", activity.getCacheDir(), System.currentTimeMillis());
			fragment.captureSchme.setResizingBitmap(resized, bitmap);
			// done is set only after the resized bitmap has been stored, so a failure earlier
			// keeps the original file.
			done = true;
			bitmap.recycle();
			runnable = new CapturePreviewLauncher(this);

		} catch (BitmapException ex) {
			PerformanceTimer.err(ex);
			runnable = new ShowErrorDialog(this, ex);

		} catch (Throwable th) {
			PerformanceTimer.err(th);

		} finally {
			// Once the image has been resized, the file at the resolved path is deleted.
			if (done && (path != null)) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
			PerformanceTimer.end(start);
		}
		return runnable;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The untyped AsyncTask delivers an Object; the cast sends it to the Runnable overload
		// below.
		onPostExecute((Runnable) result);
	}

	/**
	 * Post execute.
	 *
	 * @param runnable the runnable
	 */
	protected void onPostExecute(Runnable runnable) {
		// progress is created in onPreExecute, which runs before this method.
		progress.dismiss();
		if (runnable != null) {
			activity.runOnUiThread(runnable);
		}
	}

	@Override
	protected void onPreExecute() {
		progress = new ProgressDialog(activity);
		progress.setMessage(fragment.getString(StringRes.WebBrowserView_CameraActivityResult_Progress_Message));
		progress.setIndeterminate(false);
		progress.setCancelable(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
	}
}
