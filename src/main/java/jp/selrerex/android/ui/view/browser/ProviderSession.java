/*
 * Per-provider state: the connect info, HTTPS settings and provider number are fixed at
 * construction, while homeUrl and homeCookie start null and remain writable within the package.
 */
package jp.selrerex.android.ui.view.browser;

import jp.co.allatro.android.https.HttpsSettings;
import jp.selrerex.android.data.state.ConnectInfo;

class ProviderSession {

    final ConnectInfo connectInfo;
    final HttpsSettings httpsSettings;
    final int providerNo;
    String homeUrl;
    String weblinkHomeUrl;
    String homeCookie;

    ProviderSession(int providerNo, ConnectInfo connectinfo, String weblinkUrl, HttpsSettings httpssettings)
    {
        this.providerNo = providerNo;
        connectInfo = connectinfo;
        httpsSettings = httpssettings;
        weblinkHomeUrl = weblinkUrl;
    }
}
