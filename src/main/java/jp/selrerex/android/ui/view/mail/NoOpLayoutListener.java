/*
 * Layout listener tied to an ObservableWebView that does nothing on each global layout pass; the
 * stored view is never read here.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.ViewTreeObserver;

class NoOpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ObservableWebView webView;

    NoOpLayoutListener(ObservableWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onGlobalLayout() {
        // ダミー実装.
    }
}
