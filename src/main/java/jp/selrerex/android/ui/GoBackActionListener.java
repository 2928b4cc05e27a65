/*
 * Back navigation for the browser's current WebView. It goes back when the view has history, and
 * otherwise closes that view through the activity. When no WebView is current, nothing happens.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import jp.selrerex.android.ui.view.ItemActionListener;

final class GoBackActionListener implements ItemActionListener
{
    final WebBrowserActivity base;

    GoBackActionListener(final WebBrowserActivity base)
    {
        this.base = base;
    }

    @Override
    public void onActionFired()
    {
        final WebView view = this.base.currentWebview;
        if (view != null)
        {
            final boolean canGoBack = view.canGoBack();
            if (canGoBack)
            {
                Log.v(WebBrowserActivity.LOGTAG, "canGoBack=true");

                // The back/forward list is copied only so each history URL can be logged before
                // navigating; the dump does not affect where goBack lands.
                final WebBackForwardList bfl = view.copyBackForwardList();
                final int historyCount = bfl.getSize();
                Log.v(WebBrowserActivity.LOGTAG, "dump history");
                for (int i = 0; i < historyCount; i++)
                {
                    final WebHistoryItem hi = bfl.getItemAtIndex(i);
                    Log.w(WebBrowserActivity.LOGTAG, "url:" + hi.getUrl());
                }

                view.goBack();
            }
            else
            {
                Log.v(WebBrowserActivity.LOGTAG, "canGoBack=false.");

                // With nothing to go back to, the back action closes this WebView instead of
                // leaving it on its first page.
                this.base.closeWebView(view);
            }
        }
    }
}
