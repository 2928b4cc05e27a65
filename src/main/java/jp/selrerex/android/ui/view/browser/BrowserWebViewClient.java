/*
 * Routes WebView callbacks to the hosting WebBrowserActivity and handles three kinds of events
 * itself: form resubmission, HTTP authentication and SSL certificate errors. Page, resource, scale
 * and URL-override events are logged and passed on to the activity. Form resubmission opens a
 * yes/no dialog whose listeners get either the resend or the dontResend message. HTTP auth reuses
 * credentials stored in the WebView when the handler allows it, and otherwise opens a login dialog
 * built from the browser_basicauth layout. SSL errors become an SslCertificateTarget, and the
 * injected CertificateErrorHandler decides whether the load proceeds or is cancelled.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import android.app.AlertDialog;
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

import jp.selrerex.android.ssl.SslCertificateTarget;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.android.data.state.SslErrorUtils;
import jp.selrerex.android.ui.WebBrowserActivity;

/**
 * 拡張webviewクライアント
 * 
 */
public class BrowserWebViewClient extends WebViewClient {
	/**
	 * Receives the forwarded callbacks and also serves as the Context for dialogs and string
	 * lookups.
	 */
	private WebBrowserActivity _activity;
	private static String LOGTAG = "browser";
	private final CertificateErrorHandler httpsHandler;
	/**
	 * May be null; onReceivedSslError then takes the same path as the reverse-proxy case.
	 */
	private final ConnectInfo connectInfo;

	/**
	 * コンストラクタ
	 * 
	 * @param activity
	 * @param connectInfo
	 * @param httpsHandler
	 */
	public BrowserWebViewClient(WebBrowserActivity activity, ConnectInfo connectInfo, CertificateErrorHandler httpsHandler) {
		_activity = activity;
		this.connectInfo = connectInfo;
		this.httpsHandler = httpsHandler;
	}

	/**
	 * ページ再表示確認wrapper
	 */
	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		onFormResubmissionLocal(view, dontResend, resend);
	}

	private void onFormResubmissionLocal(WebView view, Message dontResend, Message resend) {
		Log.v(LOGTAG, "onFormResubmission");
		String title = _activity.getString(StringRes.YesNo_NoticeTitle);
		String message = _activity.getString(StringRes.YesNo_ConfirmFormResubmission);
		String yesBtnLabel = _activity.getString(StringRes.YesNo_YesBtnLabel);
		String noBtnLabel = _activity.getString(StringRes.YesNo_NoBtnLabel);

		// The positive button's listener gets resend, while both the negative button and
		// cancelling the dialog get dontResend. Backing out of the dialog therefore follows the
		// same path as pressing No.
		new AlertDialog.Builder(_activity).setTitle(title).setMessage(message)
				.setPositiveButton(yesBtnLabel, new ResendClickListener(this, resend))
				.setNegativeButton(noBtnLabel, new DontResendClickListener(this, dontResend))
				.setOnCancelListener(new DontResendCancelListener(this, dontResend)).show();

	}

	/**
	 * resourceロード
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		Log.v(LOGTAG, "onLoadResource");
		super.onLoadResource(view, url);

		_activity.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		Log.v("TIME", "onPageFinished:" + url + " title=" + view.getTitle());
		Log.v(LOGTAG, "onPageFinished:" + url + " title=" + view.getTitle());
		_activity.onPageFinished(view, url);
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		Log.v("TIME", "onPageStarted:" + url);
		Log.v(LOGTAG, "onPageStarted:" + url);
		super.onPageStarted(view, url, favicon);

		_activity.onPageStarted(view, url, favicon);
	}

	/**
	 * エラー
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.e(LOGTAG, ":" + errorCode + ":description:" + description + ":" + failingUrl);
		// Failures on attachment URLs are not reported as errors. If the activity takes over the
		// URL, it clears the view; otherwise the failure is only logged.
		if (WebBrowserActivity.isAttachUrl(failingUrl)) {
			Log.v(LOGTAG, "onReceivedError:errorCode isAttachUrl");
			if (_activity.shouldOverrideUrlLoading(view, failingUrl)) {
				Log.v(LOGTAG, "onReceivedError:errorCode shouldOverrideUrlLoading stop");
				_activity.clearView(view);
			}

		} else {
			_activity.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * 認証
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		Log.v(LOGTAG, "onReceivedHttpAuthRequest");

		String username = null;
		String password = null;

		// Stored credentials are looked up only when the handler allows reuse and a view exists;
		// in every other case the dialog is shown.
		boolean reuseHttpAuthUsernamePassword = handler.useHttpAuthUsernamePassword();

		if (reuseHttpAuthUsernamePassword && view != null) {
			String[] credentials = view.getHttpAuthUsernamePassword(host, realm);
			// Only a two-element array is read as username and password; any other result falls
			// through to the dialog.
			if (credentials != null && credentials.length == 2) {
				username = credentials[0];
				password = credentials[1];
			}
		}

		if (username != null && password != null) {
			handler.proceed(username, password);
		} else {

			// With no stored pair the user is asked, and the handler stays pending until one of
			// the dialog's listeners answers it.
			showHttpAuthDialog(view, handler, host, realm, null, null, null);
		}
	}

	/**
	 * ssl-error
	 */
	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
		
		// reverse proxyを使用していない場合のみあたらしい処理を適用
		if (connectInfo != null && connectInfo.useReverseProxy() == false) {
			
			// Without the new proxy implementation, every SSL error is cancelled regardless of
			// what httpsHandler would decide.
			if (connectInfo.useNewProxyImpl()) {
				// 証明書エラーの扱いはhttpsHandlerの判定に従う
				SslCertificateTarget errorInfo = SslErrorUtils.createSSLErrorInfo(error);

				// Each path calls exactly one of proceed or cancel on the handler, which lets the
				// WebView either continue or abort the load.
				if (httpsHandler.ignoreError(errorInfo)) {
					handler.proceed();
				} else {
					handler.cancel();
				}
			}   else  {
				Log.e(LOGTAG, "unsupported connectInfo");
				handler.cancel();
			}

		}  else {
			
			
			// Reached when connectInfo is null or a reverse proxy is in use; the decision is the
			// same as in the new-implementation branch.
			SslCertificateTarget errorInfo = SslErrorUtils.createSSLErrorInfo(error);

			if (httpsHandler.ignoreError(errorInfo)) {
				handler.proceed();
			} else {
				handler.cancel();
			}
		}
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		Log.v(LOGTAG, "onScaleChanged");
		_activity.onScaleChanged(view, oldScale, newScale);
		super.onScaleChanged(view, oldScale, newScale);
	}

	/**
	 * urlオーバーライド
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.v(LOGTAG, "shouldOverrideUrlLoading:" + url);
		// A true result tells the WebView that the activity has handled the URL and the WebView
		// must not load it.
		return _activity.shouldOverrideUrlLoading(view, url);

	}

	/**
	 * HttpAuthLoginListener receives the inflated view plus the host and realm, so it can read
	 * what the user entered. One cancel listener serves both the CANCEL button and back-dismissal,
	 * so the handler is cancelled either way.
	 */
	private void showHttpAuthDialog(final WebView view, final HttpAuthHandler handler, final String host, final String realm,
			String title, final String name, final String password) {
		LayoutInflater factory = LayoutInflater.from(_activity);
		final View v = factory.inflate(LayoutIds.browser_basicauth, null);

		// Set the dialog title

		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);
		alert.setTitle("Enter the password").setView(v);

		alert.setPositiveButton("OK", new HttpAuthLoginListener(this, v, view, host, realm, handler));
		HttpAuthCancelListener2 cancelListener = new HttpAuthCancelListener2(this, handler);
		alert.setNegativeButton("CANCEL", cancelListener);
		alert.setOnCancelListener(cancelListener);

		alert.show();

	}

}
