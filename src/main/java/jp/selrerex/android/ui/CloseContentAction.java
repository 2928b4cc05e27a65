/*
 * Forwards each fired action to TabWebBrowserActivity.closeContentWithCheck with the window id
 * fixed at construction, so one instance serves one window.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class CloseContentAction implements ActionListener {

	private final TabWebBrowserActivity tabActivity;

	private final String windowId;

	CloseContentAction(final TabWebBrowserActivity tabActivity, final String windowId) {
		this.tabActivity = tabActivity;
		this.windowId = windowId;
	}

	@Override
	public void onActionFired() {
		tabActivity.closeContentWithCheck(windowId);
	}
}
