/*
 * Loads the HTML held in the inherited replacingString into the activity's WebView. It starts a
 * performance timer and logs the content first.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.queue.RefreshRunner;
import jp.selrerex.android.ui.util.PerformanceTimer;

class LinkifyLoadRunnable extends RefreshRunner {
	final BaseLinkifyViewActivity activity;

	LinkifyLoadRunnable(BaseLinkifyViewActivity activity) {
		this.activity = activity;
	}

    @Override
	public void run() {
        PerformanceTimer.start();
        PerformanceTimer.debug("loadDataWithBaseURL:%s", this.replacingString);
        // With a null base URL, relative links in the HTML have no base to resolve against.
        this.activity.mWebView.loadDataWithBaseURL(null, this.replacingString, "text/html", "UTF-8", null);
    }
}
