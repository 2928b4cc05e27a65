/*
 * Describes a request about one folder: the user ID goes to the base request, while provider
 * number, folder ID and a menu ID taken from the folder type are kept here along with a time zone
 * that starts as null.
 */
package jp.selrerex.common.data.schedule;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;

/**
 * Request information for the specified
 * folder.
 *
 */
public class FolderMenuRequest extends ServerRequest {

	public static final String MENU_ID_KEY = "menuID";
	public static final String FOLDER_ID_KEY = "folderID";
	public static final String PROVIDER_NO_KEY = "providerNo";
	private String mMenuId;
	private String mFolderId;
	private int mProviderNo;
	
	private String mTimeZone;

	public FolderMenuRequest(String userId, int providerNo, String folderId, FolderType type) {
		super(userId);
		mProviderNo = providerNo;
		mFolderId = folderId;
		// The menu ID is the type's toString text, so a null type throws NullPointerException
		// here.
		mMenuId = type.toString();
		mTimeZone = null;
	}
	
	public String getFolderId() {
		return mFolderId;
	}
		
	public String getMenuId() {
		return mMenuId;
	}
	
	public int getProviderNo() {
		return mProviderNo;
	}

	public String getmTimeZone() {
		return mTimeZone;
	}

	public void setFolderId(String mFolderId) {
		this.mFolderId = mFolderId;
	}

	public void setMenuId(String mMenuId) {
		this.mMenuId = mMenuId;
	}

	public void setProviderNo(int mProviderNo) {
		this.mProviderNo = mProviderNo;
	}

	public void setmTimeZone(String mTimeZone) {
		this.mTimeZone = mTimeZone;
	}
	

}
