package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.container.ServicePage;

/**
 * Deferred toolbar refresh for a given page and content id. Both are captured at construction, so
 * the refresh uses them even if the current window has changed in the meantime.
 */
class RefreshToolbarForContentTask implements Runnable {

	private final TabWebBrowserActivity tabActivity;

	private final ServicePage serviceUI;

	private final String contentId;

	RefreshToolbarForContentTask(final TabWebBrowserActivity tabActivity, final ServicePage serviceUI, final String contentId) {
		this.tabActivity = tabActivity;
		this.serviceUI = serviceUI;
		this.contentId = contentId;
	}

	@Override
	public void run() {
		tabActivity.refreshToolbar(serviceUI, contentId);
	}
}
