/*
 * Negative-button listener for the form-resubmission dialog that ManagedWebViewClient shows. A
 * click sends the don't-resend Message to its target, so the WebView drops the repost.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.DialogInterface;
import android.os.Message;

/**
 * WebViewがフォーム再送信時の処理に使う再送信しないボタン押下時のリスナ
 */
class FormDontResendClickListener implements DialogInterface.OnClickListener {
    private final ManagedWebViewClient client;
    private final Message dontResend;

    FormDontResendClickListener(final ManagedWebViewClient client, final Message resend) {
        this.client = client;
        this.dontResend = resend;
    }

    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // A null Message is skipped instead of sent.
        if (dontResend != null) {
            dontResend.sendToTarget();
        }
    }
}
