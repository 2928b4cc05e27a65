package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * This action listener reloads the view for the content id captured at construction.
 */
class ReloadAction implements ActionListener {

    final WebViewManager webViewManager;

    final String contentId;

    ReloadAction(WebViewManager paramWebViewManager, String s)
    {
        this.webViewManager = paramWebViewManager;
        contentId = s;
    }

    @Override
	public void onActionFired()
    {
        webViewManager.reload(contentId);
    }
}
