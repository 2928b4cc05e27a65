/*
 * Forwards the HTML of an error page for a mobile connect failure to the owning activity, which
 * decides how to present it; the manager reference is only stored.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.TimerBaseActivity;

class ConnectErrorHandler {
    private final TimerBaseActivity activity;
    final WebViewManager webViewManager;
    
    ConnectErrorHandler(WebViewManager webViewManager,TimerBaseActivity activity)
    {
        this.webViewManager = webViewManager;
        this.activity = activity;
    }

    public void sendHtml(String errorHTML)
    {
        activity.handleMobileConnectError(errorHTML);
    }
}
