/*
 * Maps service names, file names and folder types to drawable resource ids, including opened and
 * closed folder icons and the tree collapse and expand icons.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.FolderType;

public interface FolderImageResolver {

	public abstract int getServiceImageResouceId(String serviceName);

	/**
	 * The id is chosen from the extension of the file name that is passed in.
	 */
	public abstract  int getImageResourceIdFromFileExtension(String fileName);
	
	public abstract int getFolderImageResouceId(FolderType folderType);

	public abstract int getOpenedFolderImageResouceId(FolderType folderType);
	
	public abstract int getClosedFolderImageResouceId(FolderType folderType);

	public abstract int getTreeCollapse();

	public abstract int getTreeExpand();

}
