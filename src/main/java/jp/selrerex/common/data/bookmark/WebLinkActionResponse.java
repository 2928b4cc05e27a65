/*
 * Result of a web link action query: the common ServerResponse fields plus a WebLinkActionInfo,
 * which convertWebLinkAction sets only on a success code and otherwise leaves null.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

public class WebLinkActionResponse extends ServerResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private WebLinkActionInfo weblinkactionInfo = null;

    public WebLinkActionInfo getWeblinkactionInfo() {
		return weblinkactionInfo;
	}
	public void setWeblinkactionInfo(WebLinkActionInfo weblinkactionInfo) {
		this.weblinkactionInfo = weblinkactionInfo;
	}
}
