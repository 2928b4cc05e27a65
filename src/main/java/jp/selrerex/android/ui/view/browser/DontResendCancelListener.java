/*
 * Replies "don't resend" to the WebView when the form-resubmission dialog is cancelled, for
 * example with the back key, so a dismissed dialog counts as the negative answer.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.DialogInterface;
import android.os.Message;

/**
 * WebViewがフォーム再送信時の処理に使うキャンセルリスナ
 */
class DontResendCancelListener implements DialogInterface.OnCancelListener {
    private final BrowserWebViewClient browserClient;
    private final Message dontResend;

    DontResendCancelListener(final BrowserWebViewClient browserClient, final Message resend) {
        this.browserClient = browserClient;
        this.dontResend = resend;
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        // Whatever was passed to the constructor as resend is the Message sent here; null sends
        // nothing.
        if (dontResend != null) {
            dontResend.sendToTarget();
        }
    }
}
