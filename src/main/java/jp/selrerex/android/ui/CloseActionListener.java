/*
 * The window id is fixed at construction, so one listener serves one window, and each fired action
 * asks closeContentWithCheck to close that window.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * CLOSE アクションに対して所定の処理を行うリスナです。
 * プロパティとして windowId を保持したまま TabWebBrowserActivity に処理を委譲します。
 */
class CloseActionListener implements ItemActionListener {

	private final TabWebBrowserActivity tabActivity;

	/**
	 * 操作対象のWeb Windowの識別子
	 */
	private final String windowId;

	CloseActionListener(final TabWebBrowserActivity tabActivity, final String windowId) {
		this.tabActivity = tabActivity;
		this.windowId = windowId;
	}

	@Override
	public void onActionFired() {
		tabActivity.closeContentWithCheck(windowId);
	}
}
