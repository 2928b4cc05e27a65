/*
 * Stops the current WebView from loading when the action fires, and does nothing when the activity
 * has no current view.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

final class StopLoadingActionListener implements ItemActionListener
{
    final WebBrowserActivity base;

    StopLoadingActionListener(final WebBrowserActivity base)
    {
        this.base = base;
    }

    @Override
    public void onActionFired()
    {
        if (this.base.currentWebview != null)
        {
            this.base.currentWebview.stopLoading();
        }
    }
}
