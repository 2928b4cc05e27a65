/*
 * Attach callback that passes each URL it receives straight to the activity's doAttachUrl.
 */
package jp.selrerex.android.ui;

import jp.co.allatro.android.localproxyservice.AttachCallback;

class UrlAttachCallback implements AttachCallback {
	final WebBrowserActivity activity;

	UrlAttachCallback(WebBrowserActivity webBrowserActivity) {
		activity = webBrowserActivity;
	}

	@Override
	public void attach(final String url) {
		this.activity.doAttachUrl(url);
	}
}
