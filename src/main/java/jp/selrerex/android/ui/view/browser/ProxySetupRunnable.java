/*
 * Task that forwards its captured manager and content id to the static
 * WebViewManager.OnAfterSetProxy when run.
 */
package jp.selrerex.android.ui.view.browser;

final class ProxySetupRunnable implements Runnable {

    final WebViewManager webViewManager;
    final String id;

    ProxySetupRunnable(WebViewManager webViewManager, String id)
    {
        this.webViewManager = webViewManager;
        this.id = id;
    }

    @Override
	public final void run()
    {
        WebViewManager.OnAfterSetProxy(webViewManager, id);
    }
}
