/*
 * Filter kinds, each with a lowercase label that toString returns and Filter parses back.
 */
package jp.selrerex.common.data.crm;

/**
 * フィルタの種別
 * 
 */
public enum FilterType {
	SEARCH("search"), DATE("date"), SUPER("super"), VIEW("view"), UNKNOWN("unknown");

	private String mLabel;

	private FilterType(String label) {
		mLabel = label;
	}

	@Override
	public String toString() {
		return mLabel;
	}
}
