/*
 * Moves a managed WebView one step back in its history when the action fires, looking the view up
 * by id in the WebViewManager each time.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.WebView;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * 戻る要求
 */
class GoBackAction implements ItemActionListener {
    final WebViewManager manager;
    final String webViewId;

    GoBackAction(final WebViewManager manager, final String webViewId) {
        this.manager = manager;
        this.webViewId = webViewId;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.view.ItemActionListener#onActionFired()
     */
    @Override
    public void onActionFired() {
        // A null view leaves everything unchanged, and so does a view without back history; the
        // latter case is only logged.
        final WebView webView = manager.getWebView(webViewId);
        if (webView != null){
	        if (webView.canGoBack()) {
	            webView.goBack();
	        } else {
	        	Log.v("WebViewManager", "canGoBack=false.");
	        }
        }
    }
}
