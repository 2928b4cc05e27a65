/*
 * A Runnable that calls the activity's OnAfterSetProxy when run.
 */
package jp.selrerex.android.ui;

class ProxySetupRunnable implements Runnable {
	final WebBrowserActivity activity;

	ProxySetupRunnable(WebBrowserActivity webBrowserActivity) {
		activity = webBrowserActivity;
	}

	@Override
	public void run() {
		activity.OnAfterSetProxy();
	}
}
