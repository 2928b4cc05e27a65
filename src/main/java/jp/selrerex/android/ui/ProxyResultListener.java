/*
 * Runs the stored follow-up Runnable only when the proxy reports status 1. Any other status, e.g.
 * 0, is handed to ProxyUtil to show an error message instead.
 */
package jp.selrerex.android.ui;

import jp.co.allatro.android.localproxyservice.ProxyResultCallback;
import jp.selrerex.android.ui.util.ProxyUtil;

class ProxyResultListener implements ProxyResultCallback {
	final WebBrowserActivity activity;

	final Runnable runnable;

	ProxyResultListener(WebBrowserActivity webBrowserActivity, Runnable runnable) {
		this.activity = webBrowserActivity;
		this.runnable = runnable;
	}

	@Override
	public void exec(int statu) {
		if (statu == 1) {
			this.runnable.run();
		} else {
			ProxyUtil.showProxyErrorMessage(this.activity, statu);
		}
	}
}
