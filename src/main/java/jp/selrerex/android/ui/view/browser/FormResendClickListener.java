/*
 * Positive-button listener for ManagedWebViewClient's form-resubmission dialog. A click sends the
 * resend Message to its target, so the WebView posts the form data again.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.DialogInterface;
import android.os.Message;

/**
 * WebViewがフォーム再送信時の処理に使う再送信をするボタン押下時のリスナ
 */
class FormResendClickListener implements DialogInterface.OnClickListener {
    private final ManagedWebViewClient client;
    private final Message resend;

    FormResendClickListener(final ManagedWebViewClient client, final Message resend) {
        this.client = client;
        this.resend = resend;
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Nothing is sent when the Message is null.
        if (resend != null) {
            resend.sendToTarget();
        }
    }
}
