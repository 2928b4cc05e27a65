/*
 * Supplies the superclass with this screen's layout id, the WebView to render into and the mail
 * body from the BODY_KEY extra; onCreate only wraps the superclass setup in PerformanceTimer start
 * and end calls.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.webkit.WebView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * メール本文を表示する画面（リンク内部処理済み）。
 */
public class LinkifyTextViewActivity extends BaseLinkifyViewActivity {

	public static final String BODY_KEY = "Mail_Body";
	public static final String PROVIDERNO_KEY = "ProviderNo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long startTime = PerformanceTimer.start();
		super.onCreate(savedInstanceState);
		PerformanceTimer.end(startTime);
	}

	@Override
	protected int getContentViewId() {
		return LayoutIds.linkytextview;
	}

	@Override
	protected WebView getWebView() {
		return (WebView) findViewById(IdRes.LinkyfyTextView_Body);
	}

	@Override
	protected String getBody() {
		// Read from the Intent on each call; a missing extra yields null.
		return getIntent().getStringExtra(BODY_KEY);
	}

}
