/*
 * Base for requests that build an Intent to start another activity and handle its result;
 * subclasses supply both, and the helper overload runs an AsyncTask with the given arguments.
 */
package jp.selrerex.android.ui.view.browser.custom;

import android.content.Intent;
import android.os.AsyncTask;

import jp.selrerex.android.ui.util.PerformanceTimer;

public abstract class ActivityRequest {
	public abstract Intent createIntent();

	public abstract void doActivityResult(int requestCode, int resultCode, Intent intent);

	/**
	 * アクティビティへのリクエスト実行し結果をasyncTaskの実行メソッド上に返す。
	 */
	public void doActivityResult(final AsyncTask asyncTask, final Object... args) {
		final long start = PerformanceTimer.start();
		// A null varargs array makes the task run with no parameters.
		if (args != null) {
			asyncTask.execute(args);
		} else {
			asyncTask.execute();
		}
		PerformanceTimer.end(start);
	}
}
