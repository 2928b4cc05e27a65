/*
 * Declares control of a local proxy service: init or setContext supplies the Android context,
 * bindService and unbindService manage the connection, and start sends a target URL and method
 * with HTTPS settings, reporting back through ProxyResultCallback and AttachCallback until stop.
 */
package jp.co.allatro.android.localproxyservice;

import android.content.Context;

import java.util.Map;

import jp.co.allatro.android.https.HttpsSettings;
import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;

public interface LocalProxyServiceControl {
    void init(Context context, ProxyServiceHelper helper);

    void setContext(Context context);
    
    void setExtraHeader(Map m);

    boolean bindService();

    void unbindService();

    int check(final String proxyHost, final String proxyPort);

    void start(final String targetUrl,final String targetMethod, final ProxyResultCallback callback, final AttachCallback attachcallback, final HttpsSettings httpsSettings);

    void stop();
}
