/*
 * Serializable folder record that forms a tree through parent links and a child list, and converts
 * the whole subtree into FolderItem objects. addChild sets the child's parent, so takeParentCount
 * can walk up the chain. The child list is exposed only as a read-only view. Whether a folder has
 * children comes from an explicit flag when one is set, or else from the list itself.
 */
package jp.selrerex.folder.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jp.selrerex.folder.FolderType2;
import jp.selrerex.common.data.mail.FolderItem;

public class FolderItemRecord implements Serializable {
    /**
     * unread Count
     */
    public static final int UNDEFINED_UNREAD_COUNT = -1;

    private static final long serialVersionUID = 1L;
    private String mFolderId;
    private FolderType2 mFolderType;
    private String mName;
    private int mUnreadCount = UNDEFINED_UNREAD_COUNT;
    private boolean mDefaultFlag;
    /**
     * Created lazily by addChild as a Vector, and null until then.
     */
    private List mChildList;
    /**
     * Null means unknown, and hasChild then falls back to whether the child list is non-empty.
     */
    private Boolean mHasChild = null;
    private FolderItemRecord mParent = null;

    public void addChild(FolderItemRecord child) {
        // The list is created even for a null child, so such a call leaves an empty list behind.
        if (mChildList == null) {
            mChildList = new Vector<FolderItemRecord>();
        }

        if (child != null) {
            mChildList.add(child);
            child.setParent(this);
        }
    }

    public FolderItem convert() {
      // mFolderType must be non-null here, since its toString is called directly.
      FolderItem folderItem = new FolderItem(mFolderId, mFolderType.toString(), mName, mUnreadCount, mDefaultFlag);
      // Passes on the raw Boolean, which may be null, not the hasChild fallback.
      folderItem.setHasChild(mHasChild);
      if (mChildList != null) {
          for (Iterator i = mChildList.iterator(); i.hasNext();) {
              FolderItemRecord child = (FolderItemRecord)i.next();
              FolderItem childItem = child.convert();
              childItem.setParent(folderItem);
              folderItem.addChild(childItem);
          }
      }

      return folderItem;
    }

    public List getChildList() {
        // 変更不可能なリストとして返す
        return (mChildList == null || mChildList.size() == 0) ? null : Collections.unmodifiableList(mChildList);
    }

    public String getFolderId() {
        return mFolderId;
    }

    public FolderType2 getFolderType() {
        return mFolderType;
    }

    public Boolean getHasChild() {
        return mHasChild;
    }

    public String getName() {
        return mName;
    }

    public FolderItemRecord getParent() {
        return mParent;
    }
    public int getUnreadCount() {
        return mUnreadCount;
    }

    public boolean hasChild() {
        // An explicit flag wins even when it disagrees with the list; e.g. FALSE returns false
        // despite having children.
        return mHasChild != null ? mHasChild.booleanValue() : (mChildList != null && mChildList.size() != 0);
    }

    public boolean isDefaultFlag() {
        return mDefaultFlag;
    }

    public void setHasChild(Boolean hasChild) {
        this.mHasChild = hasChild;
    }

    public void setName(String name){
        mName = name;
    }

    public void setParent(FolderItemRecord parent) {
        this.mParent = parent;
    }

     // インデント分の階層を取得する
     public int takeParentCount() {
        // Counts ancestors up to the root; a root returns 0, its child 1 and a grandchild 2.
        int count = 0;
        FolderItemRecord item = this.getParent();
        while (item != null) {
            count++;
            item = item.getParent();
        }
        return count;
    }

    public void updateUnreadCount(int unreadCount) {
        // Any value is stored as is, including -1, which again reads as UNDEFINED_UNREAD_COUNT.
        mUnreadCount = unreadCount;
    }

    /**
     * 既読未読のオンオフ有効フラグ
     */
    public boolean enableSetReadUnread;


}
