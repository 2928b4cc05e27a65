/*
 * Wraps a WebView so that clearing its display can be run later as a Runnable; run passes only the
 * stored view to the static WebViewManager.clearViewInternal.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

/**
 * WebViewの表示をクリアする要求
 */
class ClearViewRunnable implements Runnable {
    final WebViewManager manager;
    final WebView webview;

    ClearViewRunnable(final WebViewManager manager, final WebView webview) {
        this.manager = manager;
        this.webview = webview;
    }

    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
    	WebViewManager.clearViewInternal(webview);
    }
}
