/*
 * Posted task that clears one WebView's back/forward history when the view's thread runs it; the
 * stored action reference is kept but not read here.
 */
package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

class ClearHistoryRunnable implements Runnable {

    final ClearHistoryAction clearHistoryAction;

    final WebView view;

    ClearHistoryRunnable(ClearHistoryAction clearHistoryAction, WebView view)
    {
        this.clearHistoryAction = clearHistoryAction;
        this.view = view;
    }

    @Override
	public void run()
    {
        view.clearHistory();
    }
}
