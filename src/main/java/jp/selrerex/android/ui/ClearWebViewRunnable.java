/*
 * Wraps the activity's clearViewInternal call on one WebView in a Runnable, so clearing that view
 * can be handed to a handler or thread and run later.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;

class ClearWebViewRunnable implements Runnable
{
    final WebBrowserActivity activity;
    final WebView webview;

    ClearWebViewRunnable(final WebBrowserActivity activity,
            final WebView webview)
    {
        this.activity = activity;
        this.webview = webview;
    }

    @Override
    public void run()
    {
        this.activity.clearViewInternal(this.webview);
    }

}
