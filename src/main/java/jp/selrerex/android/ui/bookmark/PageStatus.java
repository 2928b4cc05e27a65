/*
 * Snapshots a WebView's title and URL at construction. The title is passed through
 * BrowserUtil.ignoreTitleFromWebView together with the URL, and the URL is stored unchanged.
 */
package jp.selrerex.android.ui.bookmark;

import android.webkit.WebView;

import jp.selrerex.android.ui.view.browser.BrowserUtil;

public class PageStatus {
    String title;
    String url;

    public PageStatus(WebView webView) {
        String pageTitle = webView.getTitle();
        String pageUrl = webView.getUrl();
        this.title = BrowserUtil.ignoreTitleFromWebView(pageTitle, pageUrl);
        this.url = pageUrl;
    }
}
