/*
 * Base for background tasks that show a spinner dialog before work starts; the back key cannot
 * dismiss it, and its button cancels the task through CancelDialogListener.
 */
package jp.selrerex.android.ui.queue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.PerformanceTimer;

abstract public class ProgressAsyncTask<P, R> extends AsyncTask<P, Object, R> {

	private final Activity owner;
	protected ProgressDialog dialog = null;

	public ProgressAsyncTask(Activity owner) {
		super();
		this.owner = owner;
	}

	/* (非 Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	protected void onPostExecute(Long result) {

		// ダイアログを閉じる。
		long timer = PerformanceTimer.start();
		dialog.dismiss();
		PerformanceTimer.end(timer);
	}

	/* (非 Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {

		// タイマーを設定します。
		long timer = PerformanceTimer.start();

		// ロード中ダイアログ
		this.dialog = new ProgressDialog(this.owner);
		// The dialog is built here on the UI thread, so the dialog field stays null until
		// onPreExecute has run.
		String title = this.owner.getString(StringIds2.CommonProgressTitle);
		String message = this.owner.getString(StringIds2.CommonProgressMessage);
		this.dialog.setTitle(title);
		this.dialog.setMessage(message);
		// With back-key dismissal turned off, the cancel button is the only way for the user to
		// close the dialog while the task runs.
		this.dialog.setCancelable(false);
		this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		String cancel = this.owner.getString(StringIds2.NetDialog_CancelLabel);
		// The listener keeps a reference to this task and calls cancel(true) when the button is
		// pressed.
		this.dialog.setButton(cancel, new CancelDialogListener(this));

		// 表示
		this.dialog.show();

		// タイマー停止
		PerformanceTimer.end(timer);

	}
}
