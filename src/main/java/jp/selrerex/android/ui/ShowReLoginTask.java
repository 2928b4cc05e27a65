/*
 * The title and message are fixed at construction and passed unchanged to showReLogin each time
 * run is called; the task holds no other state.
 */
package jp.selrerex.android.ui;

/**
 * {@link TabWebBrowserActivity#showReLogin(String, String)} メソッドを非同期で呼び出すためのタスクです。
 */
class ShowReLoginTask implements Runnable {

	private final TabWebBrowserActivity tabActivity;

	private final String title;

	private final String message;

	ShowReLoginTask(final TabWebBrowserActivity tabActivity, final String title, final String message) {
		this.tabActivity = tabActivity;
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		tabActivity.showReLogin(this.title, this.message);
	}
}
