/*
 * Holds the link action type and provider number parsed from a queryWebLinkAction reply; -1 stands
 * for no provider number.
 */
package jp.selrerex.common.data.bookmark;

public class WebLinkActionInfo {
	WebLinkActionType	linkactionType = null;
	int					providerNo = -1;

	public WebLinkActionInfo(WebLinkActionType type, int providerNo) {
		this.linkactionType = type;
		this.providerNo = providerNo;
	}

	public WebLinkActionType	getLinkactionType() {
		return linkactionType;
	}

	public int			getProviderNo() {
		return providerNo;
	}
}
