/*
 * Performs a WebView's final destroy once WebViewTab's delay has elapsed, logging the message of
 * any Throwable the destroy throws instead of propagating it.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.WebView;

class DelayedWebViewDestroyer implements Runnable {
	WebView webview;
	WebViewTab webViewTab;

	DelayedWebViewDestroyer(WebViewTab webViewTab,WebView webview)
	{
		this.webViewTab = webViewTab;
		this.webview = webview;
	}
	@Override
	public void run() {
		Log.v("browser","webview.destroy:" + webview);
		try
		{
			webview.destroy();
			return;
		}
		catch(Throwable throwable)
		{
			Log.e("browser",throwable.getMessage());
		}
	}

}
