/*
 * Runs after a re-login. It clears onReLogin under the activity lock, refreshes sessions through
 * mWebViewManager when one exists, prepares the current tab's toolbar, and restarts bookmark
 * loading.
 */
package jp.selrerex.android.ui;

class ReLoginCompleteTask implements Runnable {

	private final TabWebBrowserActivity tabActivity;

	ReLoginCompleteTask(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	@Override
	public void run() {
		synchronized(tabActivity){
			tabActivity.onReLogin = false;
		}

		// 各タブのセッションを更新します
		if (tabActivity.mWebViewManager != null) {
			tabActivity.mWebViewManager.onRefreshSession(tabActivity.mCurrentWindowId);
		}

		// 現在のタブのツールバーを準備します
		tabActivity.prepareToolbar(tabActivity.mCurrentWindowId);

		// ブックマークを読み込みます。
		tabActivity.bookmarkModule.startGetBookmark();
	}
}
