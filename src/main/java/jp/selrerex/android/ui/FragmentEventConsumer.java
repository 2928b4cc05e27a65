/*
 * Receives certificate responses from a fragment. If the browser has not yet loaded its first
 * page, it finishes the activity and resets its proxy.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.fragment.CertificateResponse;
import jp.selrerex.common.util.callback.ObjectCallback;

class FragmentEventConsumer implements ObjectCallback
{
    final WebBrowserActivity activity;

    FragmentEventConsumer(final WebBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void accept(final Object o)
    {
        // The cast means an argument of any other type throws ClassCastException, while a null
        // passes the cast and is caught by the null check below.
        this.accept((CertificateResponse) o);
    }

    public void accept(final CertificateResponse event)
    {
        if (event == null)
        {
            Log.d(WebBrowserActivity.LOGTAG, "null event ignored");
            return;
        }

        // Once the first page has loaded, the event has no effect here.
        if (!this.activity.firstPageLoaded())
        {
            this.activity.finish();
            this.activity.resetProxy();
        }
    }
}
