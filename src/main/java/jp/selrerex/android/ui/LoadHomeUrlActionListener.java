/*
 * Action that asks the activity to load its home URL. Unlike the navigation listeners, it does not
 * first check for a current WebView.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class LoadHomeUrlActionListener implements ActionListener
{
    final WebBrowserActivity activity;

    LoadHomeUrlActionListener(final WebBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onActionFired()
    {
        this.activity.loadHomeUrl();
    }
}
