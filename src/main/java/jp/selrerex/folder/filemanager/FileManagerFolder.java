/*
 * File manager folder record that adds a folder count and a subfolder status to the base record.
 * It converts itself and its child records into a FileManagerFolderItem tree.
 */
package jp.selrerex.folder.filemanager;

import java.util.Iterator;

import jp.selrerex.folder.mail.FolderItemRecord;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.mail.FolderItem;

public class FileManagerFolder extends FolderItemRecord {
    private static final long serialVersionUID = 5881525168336082918L;

    private int	mFolderCount;
    private boolean mSubFolderStatus;

    public FileManagerFolder() {
    }

    @Override
    public FileManagerFolderItem convert() {
        // A null folder type is passed on as null instead of calling toString on it.
        FileManagerFolderItem folderItem = new FileManagerFolderItem(getFolderId(),
                (getFolderType() == null) ? null : getFolderType().toString(), getName(),
                getUnreadCount(), mFolderCount);
        folderItem.setSubFolderStatus(mSubFolderStatus);
        folderItem.setHasChild(getHasChild());
        // getChildList returns null both for no list and for an empty one, so either case skips
        // the loop.
        if (getChildList() != null) {
            for (Iterator i = getChildList().iterator(); i.hasNext();) {
                // Each child converts through its own convert override, and the new item is linked
                // to this item as its parent and added as its child.
                FolderItemRecord child = (FolderItemRecord) i.next();
                FolderItem childItem = child.convert();
                childItem.setParent(folderItem);
                folderItem.addChild(childItem);
            }
        }

        return folderItem;
    }
}
