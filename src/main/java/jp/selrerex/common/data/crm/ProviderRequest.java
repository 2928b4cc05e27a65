/*
 * Server request that adds a provider number, fixed at construction, to the URL handled by
 * ServerRequest.
 */
package jp.selrerex.common.data.crm;

import jp.selrerex.common.data.ServerRequest;

public class ProviderRequest extends ServerRequest {
	public static final String PROVIDERNO_KEY = "providerNo";

    private int mProviderNo;

    public ProviderRequest(String url, int providerNo) {
        super(url);
        mProviderNo = providerNo;
    }

    public int getProviderNo() {
        return mProviderNo;
    }
}
