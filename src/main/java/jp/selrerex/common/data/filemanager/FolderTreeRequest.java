/*
 * Requests a folder tree below a given folder: MenuTreeRequest receives the action and provider
 * number, and this class adds the folder ID and folder count, stored unchecked and read through
 * getters.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.mail.MenuTreeRequest;

/**
 * フォルダ一覧を取得する。
 */
public class FolderTreeRequest extends MenuTreeRequest {
	/** フォルダID */
	private String mFolderId;
	private int mFolderCount;
	public static final String FOLDERID_KEY = "folderID";
	public static final String FOLDERCOUNT_KEY = "folderCount";
	
	/*
	 * コンストラクタ
	 */
	public FolderTreeRequest(String action, int providerNo, String folderId, int folderCount)
	{
		super(action, providerNo);
		this.mFolderId = folderId;
		this.mFolderCount = folderCount;
	}
	
	public int getFolderCount() {
		return mFolderCount;
	}
	
	public String getFolderId() {
		return mFolderId;
	}
	
}
