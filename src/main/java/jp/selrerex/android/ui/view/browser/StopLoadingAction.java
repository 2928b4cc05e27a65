package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * ページの読み込み中止要求
 */
class StopLoadingAction implements ItemActionListener {
    final WebViewManager manager;
    final String webViewId;

    StopLoadingAction(final WebViewManager manager, final String webViewId) {
        this.manager = manager;
        this.webViewId = webViewId;
    }

    /* (非 Javadoc)
     * @see jp.selrerex.android.ui.view.ItemActionListener#onActionFired()
     */
    @Override
    public void onActionFired() {
    	final WebViewInfo webViewInfo = manager.getWebViewInfo(webViewId);
    	if (webViewInfo != null) {
    		// File access is cancelled for this provider before the view stops. A null fileAccess
    		// is skipped.
    		if (manager.fileAccess != null) {
    			manager.fileAccess.canceledLoadResource(webViewInfo.providerNo);
    		}

    		// On WebViewBrowser this also notifies the activity and wakes connection threads.
    		webViewInfo.view.stopLoading();
    	}
    }
}
