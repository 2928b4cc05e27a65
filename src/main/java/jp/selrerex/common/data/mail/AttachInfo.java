/*
 * Holds one attachment's listing state: its number, name, size, page count, conversion and
 * selection flags, a status from AttachStatus, and its ZIP expansion progress. The static
 * getAttachStatus maps a status label to its enum value. setAttachStatus(String) runs every label
 * through it, so a string the enum does not list is stored as UNKNOWN rather than rejected.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

public class AttachInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int UNDEFINED_FILE_NO = -1;
	public static final int UNDEFINED_SIZE = 0;
	public static final int UNDEFINED_PAGE = 0;

	/**
	 * mFileNo starts at 0, not UNDEFINED_FILE_NO (-1), while mSize and mPage start at 0, which
	 * equals UNDEFINED_SIZE and UNDEFINED_PAGE; mStatus stays null until a setter runs.
	 */
	private int mFileNo;
	private String mFilename;
	private int mSize;
	private int mPage;
	private AttachStatus mStatus;
	private boolean mConvert = false;
	private boolean mSelected = false;
	private boolean mZipExpand = false;

	/**
	 * Expansion progress is a plain int that starts at EXPAND_NONE, and setZipExpandState stores
	 * any int without checking it against the constants below.
	 */
	private int mZipExpandState = EXPAND_NONE;
	public static final int EXPAND_NONE = 0;
	public static final int EXPAND_DOING = 1;
	public static final int EXPAND_FIN = 2;
	public static final int EXPAND_ERROR = 4;

	/**
	 * Matches the label case-sensitively against each status's toString, so "doing" gives DOING
	 * but "Doing" gives UNKNOWN; null also falls through to UNKNOWN because equals(null) is false.
	 */
	public static AttachStatus getAttachStatus(String status) {
		if (AttachStatus.NONE.toString().equals(status)) {
			return AttachStatus.NONE;
		}
		if (AttachStatus.DOING.toString().equals(status)) {
			return AttachStatus.DOING;
		}
		if (AttachStatus.PRINTING.toString().equals(status)) {
			return AttachStatus.PRINTING;
		}
		if (AttachStatus.SUCCESS.toString().equals(status)) {
			return AttachStatus.SUCCESS;
		}
		if (AttachStatus.FAILURE.toString().equals(status)) {
			return AttachStatus.FAILURE;
		}
		return AttachStatus.UNKNOWN;
	}

	public AttachInfo() {
		super();
	}

	public AttachStatus getAttachStatus() {
		return mStatus;
	}

	public int getFileNo() {
		return mFileNo;
	}

	public String getFilename() {
		return mFilename;
	}

	public int getPage() {
		return mPage;
	}

	public int getSize() {
		return mSize;
	}

	public int getZipExpandState() {
		return mZipExpandState;
	}

	public boolean isConvert() {
		return mConvert;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public boolean isZipExpand() {
		return mZipExpand;
	}

	public void setAttachStatus(AttachStatus status) {
		mStatus = status;
	}

	public void setAttachStatus(String status) {
		mStatus = getAttachStatus(status);
	}

	public void setConvert(boolean convert) {
		mConvert = convert;
	}

	public void setFileNo(int fileNo) {
		mFileNo = fileNo;
	}

	public void setFilename(String filename) {
		mFilename = filename;
	}

	public void setPage(int page) {
		mPage = page;
	}

	public void setSelected(boolean selected) {
		mSelected = selected;
	}

	public void setSize(int size) {
		mSize = size;
	}

	public void setZipExpand(boolean zipExpand) {
		mZipExpand = zipExpand;
	}

	public void setZipExpandState(int zipExpandState) {
		mZipExpandState = zipExpandState;
	}
}
