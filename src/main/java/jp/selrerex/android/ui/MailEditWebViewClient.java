/*
 * Keeps the edit screen's web view from following links, since returning true from
 * shouldOverrideUrlLoading stops it loading a tapped URL; when a page finishes, it hides the
 * progress bar and sets the body's bottom margin.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * メール編集画面のwebviewクライアントクラスです。
 */
class MailEditWebViewClient extends WebViewClient {
	MailEditWebViewClient(MailEditActivity parent) {
		this.activity = parent;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Webページ内のリンクは効かないようにする
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// ローディング画面を非表示にする
		this.activity.showProgressBar(false);
		this.activity.mBodyView.setMarginBottom();
	}

	final MailEditActivity activity;
}
