/*
 * Loads the activity's home URL when the action fires, provided a current WebView exists; with no
 * view the action is ignored.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

final class HomeWebViewListener implements ItemActionListener
{
    final WebBrowserActivity base;

    HomeWebViewListener(final WebBrowserActivity base)
    {
        this.base = base;
    }

    @Override
    public void onActionFired()
    {
        if (this.base.currentWebview != null)
        {
            this.base.loadHomeUrl();
        }
    }
}
