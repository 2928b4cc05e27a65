/*
 * Two registration types, each matched from and printed as its mixed-case text.
 */
package jp.selrerex.common.data.schedule;

/**
 * Enumeration of registration types
 *
 */
public enum RegistrationType {
	BYDELEGATE("ByDelegate"),
    ASATTENDEE("AsAttendee");
		
	private String mTypeStr;
	
	RegistrationType(String str) {
		mTypeStr = str;
	}
	
	public static RegistrationType getRegistrationType(String str) {
		for (RegistrationType t : values()) {
			if(t.mTypeStr.equals(str)) {
				return t;
			}
		}
		// Null or unmatched text, including a different letter case, yields BYDELEGATE.
		return RegistrationType.BYDELEGATE;
	}
	@Override
	public String toString() {
		return mTypeStr;
	}
}
