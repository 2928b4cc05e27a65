/*
 * The WebViewClient installed by ObservableWebView's init; it keeps that view and passes
 * page-finished events to the default handling.
 */
package jp.selrerex.android.ui.view.mail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ObservableWebViewClient extends WebViewClient {
	
	final ObservableWebView webView;

	ObservableWebViewClient(ObservableWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
