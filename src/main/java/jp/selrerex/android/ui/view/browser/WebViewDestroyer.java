/*
 * Task that destroys one WebView when run; it logs the view before the call and logs the message
 * of any Throwable instead of letting it propagate on the running thread.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.WebView;

class WebViewDestroyer
    implements Runnable {

    final WebViewManager webViewManager;
    final WebView webview;

    WebViewDestroyer(WebViewManager webViewManager, WebView webview)
    {
        this.webViewManager = webViewManager;
        this.webview = webview;
    }

    @Override
	public void run()
    {
        Log.v("WebViewManager", "webview.destroy:" + webview);
        try
        {
            webview.destroy();
            return;
        }
        catch(Throwable throwable)
        {
            Log.e("WebViewManager", throwable.getMessage());
        }
    }
}
