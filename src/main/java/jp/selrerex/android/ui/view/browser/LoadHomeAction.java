/*
 * Action listener that, when fired, asks the WebViewManager to load the home URL for the content
 * id captured at construction.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ActionListener;

class LoadHomeAction implements ActionListener {

    final WebViewManager webViewManager;
    final String contentId;

    LoadHomeAction(WebViewManager webViewManager, String contentId)
    {
        this.webViewManager = webViewManager;
        this.contentId = contentId;
    }

    @Override
	public void onActionFired()
    {
        webViewManager.loadHomeUrl(contentId);
    }
}
