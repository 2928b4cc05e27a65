/*
 * Cancels the pending HTTP authentication request whether the user presses the dialog's negative
 * button or dismisses the dialog, so both ways of closing it end the request.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthCancelListener2 implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final BrowserWebViewClient owner;
    private final HttpAuthHandler handler;

    HttpAuthCancelListener2(BrowserWebViewClient owner, HttpAuthHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        handler.cancel();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        handler.cancel();
    }
}
