/*
 * Handles a WebView download request by logging the URL and cancelling resource loading. It then
 * starts conversion of that URL unless the attach-scheme local proxy is in use.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
	final WebBrowserActivity activity;

	DownloadStartListener(WebBrowserActivity webBrowserActivity) {
		this.activity = webBrowserActivity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Log.v(WebBrowserActivity.LOGTAG, "onDownloadStart:" + url); //$NON-NLS-1$
		// Called before the proxy check, so loading is cancelled even when no conversion starts.
		this.activity.canceledLoadResource();
		if (!this.activity.useAttachSchemeLocalProxy()) {
			this.activity.startConvertToJpegOrSvgt(url);
		}
	}
}
