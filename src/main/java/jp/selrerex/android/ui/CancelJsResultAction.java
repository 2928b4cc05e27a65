/*
 * Wraps a pending JavaScript dialog result in an Action. Performing it cancels that result, which
 * the WebView reports to the page as a declined dialog.
 */
package jp.selrerex.android.ui;

import android.webkit.JsResult;

class CancelJsResultAction implements Action
{
    final WebBrowserActivity activity;
    final JsResult jsResult;

    CancelJsResultAction(final WebBrowserActivity activity,
            final JsResult jsResult)
    {
        this.activity = activity;
        this.jsResult = jsResult;
    }

    @Override
    public void perform()
    {
        this.jsResult.cancel();
    }
}
