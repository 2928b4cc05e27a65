/*
 * Adapts TabWebBrowserActivity to BrowserCallback. Re-login, toolbar and URL-loading requests are
 * forwarded to activity methods. Queries about the current page read the active WebView and return
 * null when there is none. Activity launches build an Intent from a parameter map.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.ui.bookmark.BrowserCallback;
import jp.selrerex.android.ui.bookmark.PageStatus;

class TabActivityCallbackAdapter implements BrowserCallback {

	private final TabWebBrowserActivity tabActivity;

	/**
	 * コンストラクタ。
	 * @param tabActivity
	 */
	TabActivityCallbackAdapter(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	/**
	 * Returns the same activity typed as TimerBaseActivity, which is used both as the Intent
	 * context and to start the activity.
	 */
	private TimerBaseActivity getActivity() {
		return this.tabActivity;
	}

	@Override
	public void doPostReLogin() {
		tabActivity.refreshSessionDependentModule();
	}

	@Override
	public PageStatus getCurrentWebStatus() {
		final WebView webView = tabActivity.getCurrentWebView();
		return webView != null ? new PageStatus(webView) : null;
	}

	@Override
	public String getCurrentWebUrl() {
		final WebView webView = tabActivity.getCurrentWebView();
		return webView != null ? webView.getUrl() : null;
	}

	@Override
	public void loadUrl(final String url, final boolean useNewWindow) {
		tabActivity.loadUrlOnActivityHandler(url, useNewWindow);
	}

	@Override
	public void onToolbarChanged() {
		tabActivity.onBookmarkToolbarChanged();
	}

	@Override
	public void startActivityForResult(final Class clazz, final Map params, final int requestCode) {
		final Intent intent = new Intent(getActivity(), clazz);
		if (params != null) {
			@SuppressWarnings("unchecked")
			final Set<Map.Entry<String, Serializable>> entrySet = (Set<Map.Entry<String, Serializable>>)params.entrySet();
			for (final Map.Entry<String, Serializable> entry : entrySet) {
				intent.putExtra(entry.getKey(), entry.getValue());
			}
		}
		getActivity().startActivityForResult(intent, requestCode);
	}
}
