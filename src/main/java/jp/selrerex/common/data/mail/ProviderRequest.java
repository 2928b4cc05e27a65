/*
 * Minimal request that adds a provider number to the session id held by ServerRequest;
 * PROVIDER_NO_KEY is the parameter name getRecvMail sends it under.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ServerRequest;

public class ProviderRequest extends ServerRequest {
    public static final String PROVIDER_NO_KEY = "providerNo";

    private int mProviderNo;

    public ProviderRequest(String sessionId, int providerNo) {
        super(sessionId);
        mProviderNo = providerNo;
    }

    public int getProviderNo() {
        return mProviderNo;
    }
}
