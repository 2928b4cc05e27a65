/*
 * Forwards each toolbar change reported by a service page, together with that page and its window
 * id, to TabWebBrowserActivity.onWebToolbarChanged.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.container.ServicePage;
import jp.selrerex.android.ui.view.container.ServiceUIListener;

class ToolbarChangeListener implements ServiceUIListener {

	private final TabWebBrowserActivity tabActivity;

	/**
	 *	コンストラクタ
	 */
	ToolbarChangeListener(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	@Override
	public void onToolbarChanged(final ServicePage container, final String windowId) {
		tabActivity.onWebToolbarChanged(container, windowId);
	}
}
