/*
 * Bridges WebView callbacks to a WebViewManager2 and logs each one. Most calls are forwarded, with
 * the manager invoked either before or after super depending on the callback. HTTP auth first
 * tries the credentials the WebView has stored for the host and realm, then falls back to a login
 * dialog whose listeners proceed or cancel the handler. Load errors for attachment URLs are not
 * reported as errors; they are re-offered to the manager's URL override, which clears the view
 * when it claims the URL.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;


/*
 * WebViewのイベントをハンドラへ渡す WebViewClient
 *
 */
public class ManagedWebViewClient extends WebViewClient {
    /**
     * Passes WebView events to a WebViewManager2. It shows the form-resubmission and HTTP auth
     * dialogs itself.
     */
    private static String LOGTAG = "WebViewClientMain2";
    
    /**
     * Used for string resources, layout inflation and building the alert dialogs, so it must be a
     * context that can show dialogs.
     */
    private Context context;
    private WebViewManager2 webViewManager;
    

    /**
     * コンストラクタ
     */
    public ManagedWebViewClient(final Context context, WebViewManager2 manager) {
        this.context = context;
        this.webViewManager = manager;
    }

    /**
     * Yes sends resend, while No and cancelling both send dontResend, so every way of closing the
     * dialog gives the WebView an answer.
     */
    private void onFormResubmissionLocal(final WebView view, final Message dontResend, final Message resend) {
    	Log.v(LOGTAG, "onFormResubmission");
        final String title = context.getString(StringRes.YesNo_NoticeTitle);
        final String message = context.getString(StringRes.YesNo_ConfirmFormResubmission);
        final String positiveButton = context.getString(StringRes.YesNo_YesBtnLabel);
        final String negativeButton = context.getString(StringRes.YesNo_NoBtnLabel);
        new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton, new FormResendClickListener(this, resend))
            .setNegativeButton(negativeButton, new FormDontResendClickListener(this, dontResend))
            .setOnCancelListener(new FormResendCancelListener(this, dontResend))
            .show();
    }
 
    /**
     * The layout must contain the Auth_Id and Auth_Password fields that
     * ClientHttpAuthLoginListener reads. The dialog title and button labels are fixed English
     * text.
     */
    private void showHttpAuthDialog(final WebView view,
            final HttpAuthHandler handler,
            final String host,
            final String realm,
            final String username,
            final String password,
            final String title) {

         LayoutInflater factory = LayoutInflater.from(context);
         View dialogView = factory.inflate(LayoutIds.browser_basicauth, null);
         AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
         alertDialog.setTitle("Enter the password").setView(dialogView);

         final DialogInterface.OnClickListener loginListener = new ClientHttpAuthLoginListener(this, dialogView, view, host, realm, handler);
         final HttpAuthCancelListener cancelListener = new HttpAuthCancelListener(this, handler);
         // One HttpAuthCancelListener serves both the CANCEL button and dialog cancellation, so
         // the handler is cancelled however the dialog is dismissed without OK.
         alertDialog.setPositiveButton("OK", loginListener)
                    .setNegativeButton("CANCEL", cancelListener)
                    .setOnCancelListener(cancelListener);
         alertDialog.show();
    }

    
    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onFormResubmission(android.webkit.WebView, android.os.Message, android.os.Message)
     */
    @Override
    public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
        onFormResubmissionLocal(view, dontResend, resend);
    }

    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onLoadResource(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onLoadResource(final WebView view, final String url) {
    	Log.v(LOGTAG, "onLoadResource");
        // Here super runs before the manager. This is the reverse of onPageFinished and
        // onScaleChanged, where the manager is called first.
        super.onLoadResource(view, url);
        webViewManager.onLoadResource(view, url);
    }

    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public void onPageFinished(final WebView view, final String url) {
    	// Also logged under the TIME tag, pairing with the matching line in onPageStarted.
    	Log.v("TIME", "onPageFinished:" + url + " title=" + view.getTitle());
    	Log.v(LOGTAG, "onPageFinished:" + url + " title=" + view.getTitle());
    	webViewManager.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }
    
    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		Log.v("TIME", "onPageStarted:" + url);
    	Log.v(LOGTAG, "onPageStarted:" + url);
        super.onPageStarted(view, url, favicon);
        webViewManager.onPageStarted(view, url, favicon);
    }

    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
     */
    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
    	Log.e(LOGTAG, ":" + errorCode + ":description:" + description + ":" + failingUrl);
        // For attachment URLs the failure is not passed to the manager. The URL is offered to its
        // shouldOverrideUrlLoading, and if that returns true the view is cleared; either way the
        // method returns early.
        if (AttachFileAccess.isAttachUrl(failingUrl)) {
        	Log.v(LOGTAG, "onReceivedError:errorCode isAttachUrl");
        	if (webViewManager.shouldOverrideUrlLoading(view, failingUrl)) {
        		Log.v(LOGTAG, "onReceivedError:errorCode shouldOverrideUrlLoading stop");
        		webViewManager.clearView(view);
        	}
        	return;
        }
        webViewManager.onReceivedError(view, errorCode, description, failingUrl);
    }

    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onReceivedHttpAuthRequest(android.webkit.WebView, android.webkit.HttpAuthHandler, java.lang.String, java.lang.String)
     */
    @Override
    public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
    	Log.v(LOGTAG, "onReceivedHttpAuthRequest");
        final String username;
        final String password;
        // Stored credentials are looked up only when the handler allows it and a view exists, and
        // are used only as an exact two-element array. Example: the first challenge for a host and
        // realm shows the dialog. After OK saves the pair, the next challenge proceeds with it and
        // shows no dialog.
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            final String[] usernamePassword = view.getHttpAuthUsernamePassword(host, realm);
            if (usernamePassword != null && usernamePassword.length == 2) {
                username = usernamePassword[0];
                password = usernamePassword[1];
            } else {
                username = null;
                password = null;
            }
        } else {
            username = null;
            password = null;
        }
        if (username != null && password != null) {
            handler.proceed(username, password);
        } else {
        	// No prefilled values or title are passed to the dialog.
        	showHttpAuthDialog(view, handler, host, realm, null, null, null);
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        // super is not called, so the default handling is skipped and the manager alone must
        // proceed or cancel the SSL handler.
        webViewManager.onReceivedSslError(view, handler, error);
    }

    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#onScaleChanged(android.webkit.WebView, float, float)
     */
    @Override
    public void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
    	Log.v(LOGTAG, "onScaleChanged");
    	// The manager hears about the new scale before super runs.
    	webViewManager.onScaleChanged(view, oldScale, newScale);
        super.onScaleChanged(view, oldScale, newScale);
    }
    
    /* (非 Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
    	Log.v(LOGTAG, "shouldOverrideUrlLoading:" + url);
        // The manager's answer is returned as is: true keeps the WebView from loading the URL
        // itself.
        return webViewManager.shouldOverrideUrlLoading(view, url);
    }
}
