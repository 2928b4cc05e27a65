/*
 * Lists attachment processing states, each paired with the label that toString returns and that
 * AttachInfo.getAttachStatus matches on.
 */
package jp.selrerex.common.data.mail;

public enum AttachStatus {
	NONE("none"),
	DOING("doing"),
	PRINTING("printing"),
	SUCCESS("success"),
	FAILURE("failure"),
	UNKNOWN("Unknown");

	private String mStatus;

	private AttachStatus(String status) {
		mStatus = status;
	}

	@Override
	public String toString() {
		return mStatus;
	}
}
