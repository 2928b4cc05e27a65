/*
 * Handles the OK button of an HTTP auth dialog for a BrowserWebViewClient. It reads the typed user
 * name and password, saves them in the WebView for the given host and realm, then resumes the
 * pending request through the handler.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.res.ViewIds;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;


/**
 * WebViewがHTTP認証を行う時のダイアログ用に使用するhttp認証のログインリスナ
 */
class HttpAuthLoginListener implements DialogInterface.OnClickListener {
    private final BrowserWebViewClient browserClient;
    private final View textEntryView;
    private final WebView webview;
    private final String host;
    private final String realm;
    private final HttpAuthHandler handler;

    HttpAuthLoginListener(final BrowserWebViewClient browserClient, final View textEntryView, final WebView webview, final String host, final String realm, final HttpAuthHandler handler) {
        this.browserClient = browserClient;
        this.textEntryView = textEntryView;
        this.webview = webview;
        this.host = host;
        this.realm = realm;
        this.handler = handler;
    }
    
    /* (非 Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Looks up the Auth_Id and Auth_Password fields in the dialog's content view; blank fields
        // yield empty strings, never null.
        final String username = ((EditText) textEntryView.findViewById(ViewIds.Auth_Id)).getText().toString();
        final String password = ((EditText) textEntryView.findViewById(ViewIds.Auth_Password)).getText().toString();
        // The pair is stored under host and realm, so the WebView can offer the same pair when
        // that realm challenges again.
        webview.setHttpAuthUsernamePassword(host, realm, username, password);
        handler.proceed(username, password);
    }
}
