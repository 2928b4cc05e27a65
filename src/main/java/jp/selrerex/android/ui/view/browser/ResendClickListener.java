package jp.selrerex.android.ui.view.browser;

import android.content.DialogInterface;
import android.os.Message;

/**
 * WebViewがフォーム再送信時の処理に使う再送信をするボタン押下時のリスナ
 */
class ResendClickListener implements DialogInterface.OnClickListener {
    private final BrowserWebViewClient browserClient;
    private final Message resend;

    ResendClickListener(final BrowserWebViewClient browserClient, final Message resend) {
        this.browserClient = browserClient;
        this.resend = resend;
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Sending this message makes WebView resubmit the form. A null message does nothing.
        if (resend != null) {
            resend.sendToTarget();
        }
    }
}
