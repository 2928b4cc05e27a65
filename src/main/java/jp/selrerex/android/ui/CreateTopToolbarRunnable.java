/*
 * Runnable that rebuilds the browser's top toolbar through the callback's activity;
 * WebBrowserCallbackImpl posts it to the activity's handler.
 */
package jp.selrerex.android.ui;

class CreateTopToolbarRunnable implements Runnable
{
    final WebBrowserCallbackImpl callback;

    CreateTopToolbarRunnable(final WebBrowserCallbackImpl callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        this.callback.activity.createTopToolbar();
    }
}
