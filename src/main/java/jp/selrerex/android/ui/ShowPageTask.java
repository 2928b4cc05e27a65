/*
 * Defers a call to showPage for the content id captured at construction.
 */
package jp.selrerex.android.ui;

class ShowPageTask implements Runnable {

	private final TabWebBrowserActivity tabActivity;

	private final String contentId;

	ShowPageTask(final TabWebBrowserActivity tabActivity, final String contentId) {
		this.tabActivity = tabActivity;
		this.contentId = contentId;
	}

	@Override
	public void run() {
		tabActivity.showPage(contentId);
	}
}
