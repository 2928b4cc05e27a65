/*
 * Forwards HTML given to sendHtml unchanged to the activity's mobile-connect error handling.
 */
package jp.selrerex.android.ui;

class MobileConnectErrorHandler {
	final WebBrowserActivity activity;

	MobileConnectErrorHandler(WebBrowserActivity webBrowserActivity) {
		this.activity = webBrowserActivity;
	}

	public void sendHtml(String html) {
		this.activity.handleMobileConnectError(html);
	}
}
