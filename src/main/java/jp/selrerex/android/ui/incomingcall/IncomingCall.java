/*
 * Holds the data of one incoming call, filled in field by field by IncomingCallBuilder and read by
 * CallMessageFormatter. Every field has a plain getter and setter with no checks, so any string
 * field may be null when its bundle key was absent. toString lists every field and is used for
 * debug logging.
 */
package jp.selrerex.android.ui.incomingcall;

public class IncomingCall {
	private String displayName;
	private String callerid;
	/**
	 * Filled from the "cucm_callerid" bundle key, kept apart from callerid, which comes from
	 * "callerid".
	 */
	private String pbxCallerid;
	private boolean anonymous;
	private String time;
	/**
	 * True when the push carried a non-empty "alert" value. It stays true for anonymous calls even
	 * though displayName is then the anonymous message.
	 */
	private boolean hasContactName;

	public String getCallerid() {
		return callerid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPbxCallerid() {
		return pbxCallerid;
	}

	public String getTime() {
		return time;
	}

	public boolean hasContactName() {
		return hasContactName;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public void setCallerid(String callerid) {
		this.callerid = callerid;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setHasContactName(boolean hasContactName) {
		this.hasContactName = hasContactName;
	}

	public void setPbxCallerid(String pbxCallerid) {
		this.pbxCallerid = pbxCallerid;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "IncommingCall{" +
				"displayName='" + displayName + '\'' +
				", callerid='" + callerid + '\'' +
				", pbxCallerid='" + pbxCallerid + '\'' +
				", anonymous=" + anonymous +
				", time='" + time + '\'' +
				", hasContactName=" + hasContactName +
				'}';
	}
}
