/*
 * Action that forwards to the activity's reload; no check for a current WebView is made here.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class ReloadActionListener implements ActionListener
{
    final WebBrowserActivity activity;

    ReloadActionListener(final WebBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onActionFired()
    {
        this.activity.reload();
    }
}
