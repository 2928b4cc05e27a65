/*
 * Long-click listener that returns the manager's canLongClick flag, read on each click; a true
 * value marks the long click as consumed.
 */
package jp.selrerex.android.ui.view.browser;

import android.view.View;

class WebViewLongClickListener
    implements android.view.View.OnLongClickListener {

    final WebViewManager webViewManager;

    WebViewLongClickListener(WebViewManager webViewManager)
    {
        this.webViewManager = webViewManager;
    }

    @Override
	public boolean onLongClick(View view)
    {
        return webViewManager.canLongClick;
    }
}
