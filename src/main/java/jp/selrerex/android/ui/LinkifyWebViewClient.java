/*
 * Routes link taps inside the linkify web view: tel URLs, mailto URLs and all other URLs each go
 * to a matching activity handler, and that handler's boolean decides whether the web view loads
 * the URL itself.
 */
package jp.selrerex.android.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkifyWebViewClient extends WebViewClient {

    private final BaseLinkifyViewActivity activity;

    LinkifyWebViewClient(BaseLinkifyViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        // A null URL returns false, which leaves loading to the web view.
        if (url != null) {
            // The provider number found under the UnifiedCom.do key is computed for every URL, but
            // only the tel branch uses it.
            int providerNo = activity.getProviderNo(activity.getServiceList(), "UnifiedCom.do");

            if (url.startsWith("tel:")) {
                result = activity.shouldOverrideUrlLoadingTel(providerNo, url);
            } else if (url.startsWith("mailto:")) {
                result = activity.shouldOverrideUrlLoadingMail(url);
            } else {
                result = activity.shouldOverrideUrlLoadingURLNew(url);
            }
        }
        return result;
    }
}
