/*
 * Moves a managed WebView one step forward in its history, looking the view up by id in the
 * WebViewManager when the action fires.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * 先に進む要求
 */
class GoForwardAction implements ItemActionListener {
    final WebViewManager manager;
    final String webViewId;

    GoForwardAction(final WebViewManager manager, final String webViewId) {
        this.manager = manager;
        this.webViewId = webViewId;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.view.ItemActionListener#onActionFired()
     */
    @Override
    public void onActionFired() {
        final WebView webView = manager.getWebView(webViewId);
        // A null view, or one with no forward history, is silently ignored.
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }
}
