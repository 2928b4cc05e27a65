/*
 * Connects a yes/no dialog to a pending JavaScript dialog result. Yes confirms the result and No
 * cancels it, so the page receives the user's choice.
 */
package jp.selrerex.android.ui;

import android.webkit.JsResult;

class JsResultDialogHandler implements YesNoHandler
{
    final WebBrowserActivity activity;
    final JsResult jsResult;

    JsResultDialogHandler(final WebBrowserActivity activity,
            final JsResult jsResult)
    {
        this.activity = activity;
        this.jsResult = jsResult;
    }

    @Override
    public void performNo()
    {
        this.jsResult.cancel();
    }

    @Override
    public void performYes()
    {
        this.jsResult.confirm();
    }
}
