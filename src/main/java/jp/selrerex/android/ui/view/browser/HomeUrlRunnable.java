/*
 * Runnable that asks the WebViewManager to load the home URL into the view with the stored id,
 * passing true as its flag.
 */
package jp.selrerex.android.ui.view.browser;

/**
 * ホームに戻る要求
 */
class HomeUrlRunnable implements Runnable {
    final WebViewManager manager;
    final String webViewId;

    HomeUrlRunnable(final WebViewManager manager, final String webViewId) {
        this.manager = manager;
        this.webViewId = webViewId;
    }

    /* (非 Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        manager.loadHomeUrl(webViewId, true);
    }
}
