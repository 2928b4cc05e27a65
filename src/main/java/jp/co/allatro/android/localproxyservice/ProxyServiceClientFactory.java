package jp.co.allatro.android.localproxyservice;

import jp.co.allatro.android.httpproxyservice.HttpProxyServiceClient;

/**
 * Makes the client of the local proxy service.
 */
public class ProxyServiceClientFactory {

    public static LocalProxyServiceControl getProxyServiceClient() {
        return new HttpProxyServiceClient();
    }

}
