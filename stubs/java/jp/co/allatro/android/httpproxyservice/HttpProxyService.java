// Stand-in for the HTTP proxy service app (another app on the phone), for development and tests: it keeps the proxy state and answers the client's calls.
package jp.co.allatro.android.httpproxyservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

/**
 * Bound by HttpProxyServiceClient; a Robolectric test points bindService at {@link #onBind}.
 * No traffic is relayed: a start records the local port and the target, a stop clears them.
 */
public class HttpProxyService extends Service {
    /** Result codes of the service, as HttpProxyServiceClient names them. */
    static final int RET_OK = 1;
    static final int RET_ERR_INVALID_PARAM = -5;
    static final int RET_ERR_PORT_NOTOPEND = -6;

    public String localPort;
    public String proxyHost;
    public Map extraHeaders;
    public Map extraInfo;
    public IHttpProxyServiceCallback observer;

    private final IBinder binder = new IHttpProxyService$Stub() {
        @Override
        public int startProxy(String port, String host) {
            return startProxyWithParam(port, host, null);
        }

        @Override
        public int startProxyWithParam(String port, String host, Map info) {
            if (port == null || host == null) {
                return RET_ERR_INVALID_PARAM;
            }
            localPort = port;
            proxyHost = host;
            extraInfo = info;
            return RET_OK;
        }

        @Override
        public int check(String port, String host) {
            return port != null && port.equals(localPort) && host != null && host.equals(proxyHost)
                    ? RET_OK : RET_ERR_PORT_NOTOPEND;
        }

        @Override
        public void setExtraHeaders(Map headers) {
            extraHeaders = headers;
        }

        @Override
        public void stopProxy() {
            localPort = null;
            proxyHost = null;
        }

        @Override
        public void setObserver(IHttpProxyServiceCallback callback) {
            observer = callback;
        }

        @Override
        public void setObserverWithParam(IHttpProxyServiceCallback callback, Map info) {
            observer = callback;
        }

        @Override
        public void removeObserver(IHttpProxyServiceCallback callback) {
            if (observer == callback) {
                observer = null;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
