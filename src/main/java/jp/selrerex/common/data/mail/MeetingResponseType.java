/*
 * Pairs a meeting reply kind with the name shown for it; both fields are final, so an instance
 * never changes once built.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * 会議出欠回答種別
 */
public class MeetingResponseType implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 種別 */
	private final String mType;
	/** 表示名 */
	private final String mDisplayName;

	public MeetingResponseType(String type, String displayName) {
		mType = type;
		mDisplayName = displayName;
	}

	public String getType() {
		return mType;
	}

	public String getDisplayName() {
		return mDisplayName;
	}
}
