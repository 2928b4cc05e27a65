package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.container.ServicePage;
import jp.selrerex.android.ui.view.container.PageType;

/**
 * Refreshes the toolbar for whichever window is current when the task runs, not when it was
 * created. It acts only if that window's page exists and supports PageType.Web; otherwise it does
 * nothing.
 */
class RefreshToolbarTask implements Runnable {

	private final TabWebBrowserActivity tabActivity;

	RefreshToolbarTask(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	@Override
	public void run() {
		final ServicePage container = tabActivity.getServiceUI(tabActivity.mCurrentWindowId);
		if (container != null && container.getSupportPageType() == PageType.Web) {
			tabActivity.refreshToolbar(container, tabActivity.mCurrentWindowId);
		}
	}
}
