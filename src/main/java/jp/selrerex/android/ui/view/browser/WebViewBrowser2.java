/*
 * Plain WebView subclass, built from any Context, that logs most loading and focus calls before
 * handing them to WebView. It shares BrowserUtil's thread interrupt on stopLoading. It holds no
 * activity, so it has no toolbar logic and sends no cancel notice.
 */
package jp.selrerex.android.ui.view.browser;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public class WebViewBrowser2 extends WebView {
	/**
	 * Same tag value as WebViewBrowser, so log lines from both classes appear together under it.
	 */
	private static String LOGTAG = "WebViewBrowser";

	/**
	 * @param context
	 */
	public WebViewBrowser2(Context context) {
		super(context);
		// Forces software layer rendering only from API level 19 on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ 
			Log.v(LOGTAG, "set LAYER_TYPE_SOFTWARE null");
             setLayerType( View.LAYER_TYPE_SOFTWARE, null ); 
        } 
    }

	/* (非 Javadoc)
	 * @see android.webkit.WebView#addFocusables(java.util.ArrayList, int)
	 */
	@Override
	public void addFocusables(ArrayList views, int direction) {
		Log.v(LOGTAG, "addFocusables");
		super.addFocusables(views, direction);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#addFocusables(java.util.ArrayList, int, int)
	 */
	@Override
	public void addFocusables(ArrayList views, int direction,
			int focusableMode) {
		Log.v(LOGTAG, "addFocusables");
		super.addFocusables(views, direction, focusableMode);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#dispatchUnhandledMove(android.view.View, int)
	 */
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		Log.v(LOGTAG, "dispatchUnhandledMove:" + focused + ":direction:" + direction);
		// focused and its parent must be non-null, or these logs throw before super is reached.
		Log.v(LOGTAG, "Parent:" + focused.getParent().getClass().getName());
		Log.v(LOGTAG, "RootView:" + focused.getRootView().getClass().getName());
		return super.dispatchUnhandledMove(focused, direction);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#loadData(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void loadData(String data, String mimeType, String encoding) {
		Log.v(LOGTAG, "loadData=" + encoding);
		super.loadData(data, mimeType, encoding);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#loadDataWithBaseURL(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		Log.v(LOGTAG, "loadDataWithBaseURL=" + encoding);
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#loadUrl(java.lang.String)
	 */
	@Override
	public void loadUrl(String url) {
		// Each URL is logged twice under two labels before loading.
		Log.v(LOGTAG, "loadUrl:" + url);
		Log.v(LOGTAG, "loadUrl2:" + url);
		super.loadUrl(url);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#onChildViewAdded(android.view.View, android.view.View)
	 */
	@Override
	public void onChildViewAdded(View parent, View child) {
		// Only logs; the WebView implementation of this callback is not called.
		Log.v(LOGTAG, "onChildViewAdded");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measurement is left entirely to WebView; no toolbar check is done here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#postUrl(java.lang.String, byte[])
	 */
	@Override
	public void postUrl(String url, byte[] postData) {
		// Logs only the call itself, not the URL or the posted data.
		Log.v(LOGTAG, "postUrl");
		super.postUrl(url, postData);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#setWebViewClient(android.webkit.WebViewClient)
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
		// The client is logged through its toString at info level, unlike the verbose logs
		// elsewhere.
		Log.i(LOGTAG, "setWebViewClient" + client);
		super.setWebViewClient(client);
	}

	/* (非 Javadoc)
	 * @see android.webkit.WebView#stopLoading()
	 */
	@Override
	public void stopLoading() {
		// After the normal stop, TIMED_WAITING android.net.http.ConnectionThread threads are
		// interrupted as well.
		super.stopLoading();
		BrowserUtil.cancelConnection();
	}
}
