package jp.selrerex.common.data.address;

/**
 * Menu tree request of the contact book. saveGroup also names the group folder and its new name.
 */
public class MenuTreeRequest extends jp.selrerex.common.data.mail.MenuTreeRequest {

	private String mFolderId;
	private String mGroupName;

	public MenuTreeRequest(String sessionId, int providerNo) {
		super(sessionId, providerNo);
	}

	public MenuTreeRequest(String sessionId, int providerNo, String folderId, String groupName) {
		super(sessionId, providerNo);
		mFolderId = folderId;
		mGroupName = groupName;
	}

	public String getFolderId() { return mFolderId; }

	public String getGroupName() { return mGroupName; }
}
