/*
 * Maps the server's action strings to constants. getType matches exactly and case-sensitively and
 * falls back to UNKNOWN for null or unmatched text, and toString returns the server string.
 */
package jp.selrerex.common.data.bookmark;

public enum WebLinkActionType {
	UNKNOWN("Unknown"),						// 不明
	INAPPBROWSERVIASERVICE("inAppBrowserViaService"),
	INAPPBROWSERDIRECT("inAppBrowserDirect"),
	STANDARDBROWSER("standardBrowser"),
	;

	private	String		mTypeStr;

	private WebLinkActionType(String typeStr) {
		mTypeStr = typeStr;
	}

	public static WebLinkActionType	getType(String type) {
		for (WebLinkActionType type1 : WebLinkActionType.values()) {
			if (type1.mTypeStr.equals(type)) {
				return type1;
			}
		}
		return UNKNOWN;
	}

	@Override
	public String		toString() {
		return mTypeStr;
	}
}
