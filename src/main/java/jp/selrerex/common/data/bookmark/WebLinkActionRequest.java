/*
 * Carries the session id up to ServerRequest and the home URL that queryWebLinkAction sends;
 * HOME_URL holds the same key text that request uses.
 */
package jp.selrerex.common.data.bookmark;

import jp.selrerex.common.data.ServerRequest;

/**
 * ホームURLに対するWebリンクアクションの問い合わせ要求です。
 */
public class WebLinkActionRequest extends ServerRequest {
    public static final String      HOME_URL = "homeUrl";

    private String mHomeUrl;

    public WebLinkActionRequest(String sessionId, String homeUrl) {
    	super(sessionId);
    	mHomeUrl = homeUrl;
    }

    public String getHomeUrl() {
		return mHomeUrl;
	}
    public void setHomeUrl(String mHomeUrl) {
		this.mHomeUrl = mHomeUrl;
	}
}
