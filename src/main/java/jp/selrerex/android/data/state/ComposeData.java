/*
 * Serializable snapshot of a mail being composed. It holds a FolderType, a send mode, a target
 * provider, To/Cc/Bcc lists, subject, body, a separate editing body, optional meeting response
 * data and a MailMessage item. Every member is a plain accessor with no copying or validation.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.ArrayList;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailMessage;

public class ComposeData implements Serializable {
	private static final long serialVersionUID = 1L;

	private FolderType mMenuId;
	private int mSendMode;
	private int mTargetProviderNo;
	/**
	 * The recipient lists are raw ArrayLists stored by reference, and serializing this object
	 * needs their elements to be serializable.
	 */
	private ArrayList mToList;
	private ArrayList mCcList;
	private ArrayList mBccList;
	private String mSubject;
	private String mBody;
	/**
	 * mEditingBody is separate from mBody; nothing in this class copies one into the other.
	 */
	private String mEditingBody;
	private MeetingResponseData mResponseData;
	private MailMessage mMailItem;

	public ArrayList getBccList() {
		return mBccList;
	}

	public String getBody() {
		return mBody;
	}

	public ArrayList getCcList() {
		return mCcList;
	}

	public String getEditingBody() {
		return mEditingBody;
	}

	public MailMessage getMailItem() {
		return mMailItem;
	}

	public MeetingResponseData getMeetingResponseData() {
		return mResponseData;
	}

	public FolderType getMenuId() {
		return mMenuId;
	}

	public int getSendMode() {
		return mSendMode;
	}

	public String getSubject() {
		return mSubject;
	}

	public int getTargetProviderNo() {
		return mTargetProviderNo;
	}

	public ArrayList getToList() {
		return mToList;
	}

	public void setBccList(ArrayList aValue) {
		this.mBccList = aValue;
	}

	public void setBody(String aValue) {
		this.mBody = aValue;
	}

	public void setCcList(ArrayList aValue) {
		this.mCcList = aValue;
	}

	public void setEditingBody(String aValue) {
		this.mEditingBody = aValue;
	}

	public void setMailItem(MailMessage aValue) {
		this.mMailItem = aValue;
	}

	public void setMeetingResponseData(MeetingResponseData aValue) {
		this.mResponseData = aValue;
	}

	public void setMenuId(FolderType aValue) {
		this.mMenuId = aValue;
	}

	public void setSendMode(int aValue) {
		this.mSendMode = aValue;
	}

	public void setSubject(String aValue) {
		this.mSubject = aValue;
	}

	public void setTargetProviderNo(int aValue) {
		this.mTargetProviderNo = aValue;
	}

	public void setToList(ArrayList aValue) {
		this.mToList = aValue;
	}
}
