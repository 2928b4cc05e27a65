/*
 * Extends the mail FolderItem so a folder's subfolders can be loaded lazily. Until
 * setSubFolderStatus(true) marks them as fetched, hasChild reports true and getChildList returns
 * an empty list, so a tree can show the folder as expandable before any data arrives. After that,
 * both calls defer to FolderItem. A folder count is also kept, 0 unless given.
 */
package jp.selrerex.common.data.filemanager;

import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.mail.FolderItem;

public class FileManagerFolderItem extends FolderItem {

	private static final long serialVersionUID = 5881525168336082918L;

	// フォルダ配下のフォルダ状況（false：未取得/true：取得済）
	private boolean mSubFolderStatus = false;
	
	private int mFolderCount;
	
	public FileManagerFolderItem(String folderName, String folderId) {
		super(folderName, folderId);
		this.mFolderCount = 0;
	}

	/*
	 * 引数付きコンストラクタ
	 * @param folderName
	 * @param folderId
	 * @param parentId
	 * @param level
	 * @param folderCount
	 */
	public FileManagerFolderItem(String folderName, String folderId, 
			String parentId, int level, int folderCount) {

		super(folderName, folderId, parentId, level, false);
		this.mFolderCount = folderCount;
	}

	@Override
	public List getChildList() {
		// Before loading, each call builds a new empty Vector, so anything added to it is not
		// kept.
		return mSubFolderStatus ? super.getChildList() : new Vector();
	}

	public int getFolderCount() {
		return mFolderCount;
	}

	@Override
	public boolean hasChild() {
		return mSubFolderStatus ? super.hasChild() : true;
	}

	public boolean isSubFolderStatus() {
		return mSubFolderStatus;
	}

	public void setFolderCount(int folderCount) {
		this.mFolderCount = folderCount;
	}

	public void setSubFolderStatus(boolean isSubFolderStatus) {
		this.mSubFolderStatus = isSubFolderStatus;
	}

}
