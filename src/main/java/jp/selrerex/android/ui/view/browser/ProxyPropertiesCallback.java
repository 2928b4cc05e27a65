/*
 * Receives the fetched proxy properties, closes the network progress dialog on the manager's
 * controller, and then passes the properties to WebViewManager.OnAftergetProperties together with
 * the attach callback, HTTPS settings, connect info and content id captured at construction.
 */
package jp.selrerex.android.ui.view.browser;

import java.util.Properties;

import jp.co.allatro.android.https.HttpsSettings;
import jp.co.allatro.android.localproxyservice.AttachCallback;
import jp.selrerex.android.data.state.ConnectInfo;
import jp.selrerex.common.util.callback.ObjectCallback;

class ProxyPropertiesCallback
    implements ObjectCallback {

    final WebViewManager webViewManager;
    final AttachCallback attachHandler;
    final HttpsSettings httpsSettings;
    final ConnectInfo connectInfo;
    final String id;

    ProxyPropertiesCallback(WebViewManager webViewManager, AttachCallback attachHandler, HttpsSettings httpsSettings, ConnectInfo connectInfo, String id)
    {
        this.webViewManager = webViewManager;
        this.attachHandler = attachHandler;
        this.httpsSettings = httpsSettings;
        this.connectInfo = connectInfo;
        this.id = id;
    }

    @Override
	public void accept(Object properties)
    {
        webViewManager.controller.dismissNetDialog();
        WebViewManager.OnAftergetProperties(webViewManager.controller, (Properties) properties, attachHandler, httpsSettings, connectInfo, webViewManager, id);
    }
}
