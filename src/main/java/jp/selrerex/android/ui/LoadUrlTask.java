/*
 * Loads a URL in TabWebBrowserActivity, either in the current WebView or, when openTab is set, in
 * a newly added tab. The new tab comes from addWebTab using the activity's WebViewManager2 and
 * current window id. A null id means no tab was added, and a too-many-windows alert is shown
 * instead.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.webkit.WebView;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.browser.WebViewManager2;

/**
 * URL読み込みクラス
 */
class LoadUrlTask implements Runnable {

	private final TabWebBrowserActivity tabActivity;

	private final boolean openTab;

	private final String url;

	LoadUrlTask(final TabWebBrowserActivity tabActivity, final boolean openTab, final String url) {
		this.tabActivity = tabActivity;
		this.openTab = openTab;
		this.url = url;
	}

	@Override
	public void run() {
		if (openTab) {
			// 他のタブでURLを開くのであれば、タブの追加を行いその後URLをセットします。
			final WebViewManager2 manager = tabActivity.mWebViewManager;
			final String current = tabActivity.mCurrentWindowId;
			final String windowId = tabActivity.addWebTab(manager, current);
			// A null window id is the only failure signal checked here; on failure the URL is
			// dropped and is not loaded in the current tab.
			final boolean createWebSuccess = windowId != null;
			if (createWebSuccess) {
				final WebView webView = manager.getWebView(windowId);
				if (webView != null) {
					webView.loadUrl(url);
				}
			} else {
				// タブを追加できなかったので警告を出して終了
				final String title = tabActivity.getString(StringIds2.WebBrowser_too_many_windows_dialog_title);
				final String message = tabActivity.getString(StringIds2.WebBrowser_too_many_windows_dialog_message);
				tabActivity.showAlert(title, message, null);
				Log.d("TabWebBrowserActivity", "");
			}
		} else {
			// 自身の WebView で URL を開くのであればそのまま URL をセットします。
			final WebView webView = tabActivity.getCurrentWebView();
			webView.loadUrl(url);
		}
	}
}
