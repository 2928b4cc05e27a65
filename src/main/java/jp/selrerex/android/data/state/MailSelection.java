/*
 * Serializable record of a selected mail: its SearchCondition, an index, the MailMessage and a
 * flag read by isNeedGetMail. Values are stored as given.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailMessage;

public class MailSelection implements Serializable {
	private static final long serialVersionUID = 1L;

	private SearchCondition mCondition;
	/**
	 * mIndex defaults to 0, so an unset index cannot be told apart from position 0.
	 */
	private int mIndex;
	private MailMessage mMailItem;
	private boolean mNeedGetMail;

	public SearchCondition getCondition() {
		return mCondition;
	}

	public int getIndex() {
		return mIndex;
	}

	public MailMessage getMailItem() {
		return mMailItem;
	}

	public boolean isNeedGetMail() {
		return mNeedGetMail;
	}

	public void setCondition(SearchCondition aValue) {
		this.mCondition = aValue;
	}

	public void setIndex(int aValue) {
		this.mIndex = aValue;
	}

	public void setMailItem(MailMessage aValue) {
		this.mMailItem = aValue;
	}

	public void setNeedGetMail(boolean aValue) {
		this.mNeedGetMail = aValue;
	}
}
