/*
 * Tracks one browser tab as a main WebView plus an optional sub WebView that, when present, is the
 * one shown and the one closed by default. Closing the sub view removes it from the activity,
 * shows this tab again and schedules its teardown. Closing the main view removes the whole tab and
 * switches to the activity's last tab, but only when more than one tab exists. Teardown strips a
 * view's content and clients at once and destroys it three seconds later through
 * DelayedWebViewDestroyer posted on a Handler.
 */
package jp.selrerex.android.ui.view.browser;

import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import jp.selrerex.android.ui.WebBrowserActivity;

public class WebViewTab{
	private final String LOGTAG = "browser";
	private WebView mainWebView = null;
	private WebView subWebView = null;
	private BrowserChromeClient webChromeClientMain = null;
	private WebViewTab parentWevViewTab;
	private WebBrowserActivity activity = null;
	/**
	 * The Handler binds to the calling thread's looper, so this must run on a thread that has one,
	 * normally the UI thread.
	 */
	private void postWebviewDestroy(WebView webview) {
		webview.clearView();
		webview.removeAllViews();
		// free resources
		webview.freeMemory();
		// remove the set client
		webview.setWebChromeClient(null);
		webview.setWebViewClient(null);
		Handler mHandler = new Handler();
		long DELAY = 3000;
		Runnable r = new DelayedWebViewDestroyer(this,webview);
		mHandler.postDelayed(r,DELAY);
	}

	public WebViewTab (WebBrowserActivity activity) {
		this.activity = activity;
	}

	public WebViewTab (WebBrowserActivity activity,WebView webview) {
		this.mainWebView = webview;
		this.activity = activity;
	}


	public void closeWebView() {
		WebView targetwebview = getWebView();
		closeWebView(targetwebview);
	}

	public void closeWebView(WebView targetwebview) {
		Log.w(LOGTAG, "WebViewTab.closeWebView");
		if (subWebView == targetwebview) {
			Log.w(LOGTAG, "subWebView == webview");
			activity.removeFromMainView(targetwebview);
			WebView webViewToDestroy = subWebView;
			// The field is cleared before setContentView, so getWebView then returns the main view
			// when this tab is shown again.
			subWebView = null;
				activity.setWebViewTab(this);
				activity.setContentView();
				postWebviewDestroy(webViewToDestroy);
		}
		if (mainWebView == targetwebview) {
			Log.w(LOGTAG, "mainWebView == webview");
			// When this is the only tab, the main view stays open: a count of 1 logs a skip and
			// changes nothing.
			if (activity.getWebViewTabCount() > 1) {
				activity.removeFromMainView(targetwebview);
				activity.removeWebViewTab(this);
				WebViewTab tobeMainWebViewTab = activity.getLastWebViewTab();
				activity.setWebViewTab(tobeMainWebViewTab);
				activity.setContentView();
				// closeWebViewTab also tears down any sub view still attached to this tab.
				closeWebViewTab();
			} else {
				Log.w(LOGTAG, "closeWebView skip.");
			}
		}
	}

	public void closeWebViewTab() {
		if(subWebView != null)
		{
			Log.v(LOGTAG,"closeWebViewTab:subWebView:" + subWebView);
			subWebView.stopLoading();
			postWebviewDestroy(subWebView);
		}
		if(mainWebView != null)
		{
			Log.v(LOGTAG,"closeWebViewTab:mainWebView4:" + mainWebView);
			mainWebView.stopLoading();
			postWebviewDestroy(mainWebView);
		}
	}

	public WebView getMainWebView() {
		return mainWebView;
	}
	public WebViewTab getParentWevViewTab() {
		return parentWevViewTab;
	}
	public WebView getSubWebView() {
		return subWebView;
	}

	public BrowserChromeClient getWebChromeClientMain() {
		return webChromeClientMain;
	}
	/**
	 * The sub view takes precedence, so a tab with both views returns the sub view and a tab with
	 * neither returns null.
	 */
	public WebView getWebView() {
		WebView userWebView;
		if (subWebView != null) {
			userWebView = subWebView;
		} else {
			userWebView = mainWebView;
		}
		return userWebView;
	}
	public void setParentWevViewTab(WebViewTab parentWevViewTab) {
		this.parentWevViewTab = parentWevViewTab;
	}
	public void setSubWebView(WebView subWebView) {
		this.subWebView = subWebView;
	}

	public void setWebChromeClientMain(BrowserChromeClient webChromeClientMain) {
		this.webChromeClientMain = webChromeClientMain;
	}


}
