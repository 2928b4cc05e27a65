package jp.selrerex.android.ui.view.browser;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

/**
 * WebViewがHTTP認証を行う時のダイアログ用に使用するhttp認証のキャンセルリスナ
 */
class HttpAuthCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private final ManagedWebViewClient client;
    private final HttpAuthHandler handler;

    HttpAuthCancelListener(final ManagedWebViewClient client, final HttpAuthHandler handler) {
        this.client = client;
        this.handler = handler;
    }
    
    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Cancels the pending auth request instead of leaving it waiting.
        handler.cancel();
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        // Back key or outside touch cancels the pending auth request as well.
        handler.cancel();
    }
}
