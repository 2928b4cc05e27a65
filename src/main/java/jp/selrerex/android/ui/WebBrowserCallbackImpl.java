/*
 * Implements the bookmark module's browser callback on top of WebBrowserActivity. URL and status
 * queries and page loads go to the activity's current WebView, returning null or doing nothing
 * when there is none. Re-login and toolbar changes are posted to the activity's handler instead of
 * running in the caller. Extras for started activities are copied into an Intent one entry at a
 * time.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.ui.bookmark.BrowserCallback;
import jp.selrerex.android.ui.bookmark.PageStatus;

class WebBrowserCallbackImpl implements BrowserCallback
{
    final WebBrowserActivity activity;

    WebBrowserCallbackImpl(final WebBrowserActivity activity)
    {
        this.activity = activity;
    }

    private WebView getCurrentWebView()
    {
        return this.activity.currentWebview;
    }

    /**
     * Posting to mHandler runs the restart later on the handler's thread, after the current
     * message, rather than inside the caller's stack.
     */
    @Override
    public void doPostReLogin()
    {
        ((WebBrowserActivity) this.activity).mHandler.post(new RestartActivityRunnable(
            this));
    }

    @Override
    public PageStatus getCurrentWebStatus()
    {
        final WebView webView = getCurrentWebView();
        if (webView != null)
        {
            return new PageStatus(webView);
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getCurrentWebUrl()
    {
        final WebView webView = getCurrentWebView();
        if (webView != null)
        {
            return webView.getUrl();
        }
        else
        {
            return null;
        }
    }

    @Override
    public void loadUrl(final String url, final boolean openTab)
    {
        // openTab is only logged; the URL always loads into the current view, never a new tab.
        if (true == openTab)
        {
            Log.d(WebBrowserActivity.LOGTAG, "openTab ignored");
        }

        final WebView view = getCurrentWebView();

        // With no current WebView, the URL is silently dropped.
        if (view != null)
        {
            view.loadUrl(url);
        }
    }

    /**
     * The toolbar rebuild is deferred through the handler in the same way as the re-login restart.
     */
    @Override
    public void onToolbarChanged()
    {
        ((WebBrowserActivity) this.activity).mHandler.post(new CreateTopToolbarRunnable(
            this));
    }

    @Override
    public void startActivityForResult(final Class activityClass, final Map extra,
            final int requestCode)
    {
        // Each extra is read as a String key and a Serializable value. An entry of any other types
        // fails with ClassCastException when it is passed to putExtra, not at the cast.
        final Intent intent = new Intent(this.activity, activityClass);

        if (extra != null)
        {
            final Set<?> e = extra.entrySet();
            for (final Object object : e)
            {
                final Map.Entry<String, Serializable> entry = (Map.Entry<String, Serializable>) object;
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // requestCode is passed unchanged, so the result reaches the activity with the same code.
        this.activity.startActivityForResult(intent, requestCode);
    }
}
