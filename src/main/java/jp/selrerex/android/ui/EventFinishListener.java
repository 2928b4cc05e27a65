/*
 * Finishes TabWebBrowserActivity when an event arrives before the first page has loaded. Null
 * events are logged and dropped, and once firstPageLoaded reports true, events have no effect.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.common.util.callback.ObjectCallback;

class EventFinishListener implements ObjectCallback {

	private final TabWebBrowserActivity tabActivity;

	EventFinishListener(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	/**
	 * イベントを受け取り、最初のページが読み込まれていなければ画面を終了します。
	 */
	@Override
	public void accept(final Object event) {
		if (event == null) {
			// event が何らかの原因で null の場合に動作しないことを回避します。
			Log.d("TabWebBrowserActivity", "null event ignored");
			return;
		}

		final boolean pageAvailable = tabActivity.firstPageLoaded();
		if (!pageAvailable) {
			// 最初のページが読み込まれていない場合は現在の画面を終了します。
			tabActivity.finish();
		}
	}
}
