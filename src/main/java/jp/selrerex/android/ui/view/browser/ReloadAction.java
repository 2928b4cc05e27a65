/*
 * Action listener that, when fired, asks the WebViewManager to reload the content whose id was
 * captured at construction.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ActionListener;

class ReloadAction implements ActionListener {

    final WebViewManager webViewManager;

    final String contentId;

    ReloadAction(WebViewManager webViewManager, String contentId)
    {
        this.webViewManager = webViewManager;
        this.contentId = contentId;
    }

    @Override
	public void onActionFired()
    {
        webViewManager.reload(contentId);
    }
}
