/*
 * One folder ID, one read/unread state and the message IDs that share both, queued by
 * ReadStatusUpdater as a single request unit. The ID list is created on the first addMessageId, so
 * getMessageIdList returns null until then.
 */
package jp.selrerex.android.data.cache;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * 同じフォルダでかつ、既読or未読が同じであるMessageIdの管理
 */
public class ReadStatusGroup implements Serializable {
	private String mFolderId;
	private boolean mRead;
	private List mMessageIdList;

	public ReadStatusGroup(ReadStatusUpdater updater) {
		super();
		this.updater = updater;
		mMessageIdList = null;
	}

	private List createMessageIdList() {
		return new Vector();
	}

	public void addMessageId(String messageId) {
		if (mMessageIdList == null) {
			mMessageIdList = createMessageIdList();
		}
		mMessageIdList.add(messageId);
	}

	public String getFolderId() {
		return mFolderId;
	}

	public List getMessageIdList() {
		return mMessageIdList;
	}

	public boolean isRead() {
		return mRead;
	}

	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}

	public void setRead(boolean read) {
		mRead = read;
	}

	/**
	 * Back-reference to the owning updater, fixed in the constructor.
	 */
	final ReadStatusUpdater updater;
	
}
