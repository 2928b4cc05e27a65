/*
 * Clears a tab's WebView back/forward history by posting the clear onto the view's own message
 * queue.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

final class ClearHistoryAction extends WebViewAction {

    ClearHistoryAction() {
    }

    @Override
	void invoke(WebViewInfo webInfo)
    {
        WebView webView = webInfo.view;
        webView.post(new ClearHistoryRunnable(this, webView));
    }
}
