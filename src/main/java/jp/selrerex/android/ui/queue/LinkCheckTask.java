/*
 * Background task that marks up links in one source string with the URL, mail and phone checks
 * from LinkReplaceTask, each gated by the application's link flag for that kind. The result goes
 * into the refresh runner, which is posted to the UI thread unless the task was cancelled.
 * doInBackground itself returns null, not the text.
 */
package jp.selrerex.android.ui.queue;

import java.util.ArrayList;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * @brief リンクチェックを非同期で行うクラス
 */
public class LinkCheckTask extends LinkReplaceTask {

	/**
	 * コンストラクタ
	 * @param activity
	 * @param refreshRunner
	 */
	public LinkCheckTask(BaseActivity activity, RefreshRunner refreshRunner) {
		super(activity, refreshRunner);
	}

	/* （非 Javadoc）
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Object doInBackground(String... sources) {

		long timer = PerformanceTimer.start();

		// リンクの動作設定
		final boolean isMailLinkActionFlag = this.application.isMailLinkActionFlag();
		final boolean isTelLinkActionFlag = this.application.isTelLinkActionFlag();
		final boolean isUrlLinkActionFlag = this.application.isUrlLinkActionFlag();

		// Only the first argument is used; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		String resultString = sources[0];
		ArrayList urlStringBinder = new ArrayList();

		if (!isCancelled()) {

			// リンク動作が全て無効の場合は置換せずに抜ける。
			if (!isUrlLinkActionFlag
			&&  !isMailLinkActionFlag
			&&  !isTelLinkActionFlag) {
				// With all three flags off, the original string is handed back unchanged.
				refrashRunner.replacingString = resultString;
				if (!isCancelled()) {
					if (this.refrashRunner != null) {
						this.activity.runOnUiThread(refrashRunner);
					}
				}
				PerformanceTimer.end(timer);
				return null;
			}

			// URL
			resultString = urlStringCheck(
				resultString, urlStringBinder, isUrlLinkActionFlag);

			// Mail
			resultString = mailAddressCheck(
				resultString, urlStringBinder, isMailLinkActionFlag);

			// Telephone
			if (this.activity.canCallPhone()) {
				// Phone numbers are checked only when the activity reports that it can place
				// calls, whatever the tel flag says.
				resultString = phoneStringCheck(
					resultString, urlStringBinder, isTelLinkActionFlag);
			}

			refrashRunner.replacingString = resultString;
			if (!isCancelled()) {
				if (this.refrashRunner != null) {
					this.activity.runOnUiThread(refrashRunner);
				}
			}

		}
		PerformanceTimer.end(timer);
		return null;
	}

	/**
	 * スレッド開始時は何もしません。
	 */
	@Override
	protected void onPreExecute() {

		// TimerControl
		long timer = PerformanceTimer.start();

		// Only starts and stops a timer; no dialog or other setup runs before the background work.
		PerformanceTimer.end(timer);

	}
}
