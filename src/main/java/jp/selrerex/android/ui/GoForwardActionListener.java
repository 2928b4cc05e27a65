/*
 * Forward navigation for the browser's current WebView. It does nothing when there is no current
 * view or the view has no forward history, so extra taps at the newest page have no effect.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;

import jp.selrerex.android.ui.view.ItemActionListener;

final class GoForwardActionListener implements ItemActionListener
{
    final WebBrowserActivity base;

    GoForwardActionListener(final WebBrowserActivity base)
    {
        this.base = base;
    }

    @Override
    public void onActionFired()
    {
        final WebView view = this.base.currentWebview;
        if (view != null)
        {
            final boolean canGoForward = view.canGoForward();
            if (canGoForward)
            {
                view.goForward();
            }
        }
    }
}
