/*
 * Hides the progress bar when a page finishes loading, except for the load that follows a browser
 * clear. The clear flag is reset after every finished load, so only that one load is skipped.
 */
package jp.selrerex.android.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * ページ読み込み完了時にプログレスバーを消すWebViewClient
 */
class MailWebViewClient extends WebViewClient {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	MailWebViewClient(final MailDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		if (!fragment.mBrowserCleared) {
			fragment.showProgressBar(false);
		}
		fragment.mBrowserCleared = false;
	}
}
