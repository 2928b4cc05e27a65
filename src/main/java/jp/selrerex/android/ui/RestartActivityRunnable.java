/*
 * Runnable that restarts the browser activity through the callback; doPostReLogin posts it to the
 * activity's handler.
 */
package jp.selrerex.android.ui;

class RestartActivityRunnable implements Runnable
{
    final WebBrowserCallbackImpl callback;

    RestartActivityRunnable(final WebBrowserCallbackImpl callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        this.callback.activity.restartActivity();
    }
}
