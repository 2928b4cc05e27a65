package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.util.MailFolderUtil;

/**
 * <p>
 * フォルダ情報を持ちます。
 * </p>
 */
public class FolderItem implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * -1 marks an unread count the server has not given.
     */
    public static final int UNDEFINED_UNREAD_COUNT = -1;

    private String mFolderId; // フォルダID
    private String mName; // フォルダ名
    private int mUnreadCount = UNDEFINED_UNREAD_COUNT; // 未読メール数
    private List mChildList; //子フォルダのリスト
    private FolderType mFolderType; // フォルダ種別
    /**
     * null means "not set". hasChild then falls back to the actual child list.
     */
    private Boolean mHasChild = null;   //サブフォルダの有無
    private FolderItem mParent = null;  //親フォルダ
    public boolean enableSetReadUnread; // 既読未読フラグ別設定機能 false=出来ない
    private boolean mDefaultFlag;

    /**
     * <p>
     * 新しいフォルダ情報を作成します。
     * </p>
     * 
     * @param folderId
     *            フォルダID
     * @param name
     *            フォルダ名
     */
    public FolderItem(String folderId, String name)
    {
        this(null, FolderType.MENU.toString(), name, UNDEFINED_UNREAD_COUNT, false);
    }

    /**
     * <p>
     * 新しいフォルダ情報を作成します。
     * </p>
     * 
     * @param folderId
     *            フォルダID
     * @param folderType
     *            フォルダ種別
     * @param name
     *            フォルダ名
     * @param unreadCount
     *            未読件数
     *
     * @param defaultFlag
     *            デフォルトフラグ
     */
    public FolderItem(String folderId, String folderType, String name,
            int unreadCount, boolean defaultFlag)
    {
        super();
        mFolderId = folderId;
        mName = name;
        mUnreadCount = unreadCount;
        // The type string is mapped through MailFolderUtil, not stored as given.
        mFolderType = MailFolderUtil.getFolderType(folderType);
        // Always starts disabled. Callers turn it on through the public field.
        enableSetReadUnread = false;
        mDefaultFlag = defaultFlag;
    }

    /**
     * 子フォルダを追加します。
     *
     * @param item
     */
    public void addChild(FolderItem item)
    {
        // The list is created even when item is null, but a null item is never added.
        if (mChildList == null)
            mChildList = new Vector();
        if (item != null)
        {
            mChildList.add(item);
            // The back link is what takeParentCount walks.
            item.setParent(this);
        }
    }

    /**
     * 子フォルダのリストを取得します。子フォルダがなければ null を返します。
     *
     * @return
     */
    public List getChildList()
    {
        // Returns null for no children, and a read-only view otherwise.
        if (mChildList == null || mChildList.size() == 0)
            return null;
        return Collections.unmodifiableList(mChildList);
    }

    /**
     * <p>
     * フォルダIDを取得します。
     * </p>
     * 
     * @return フォルダID
     */
    public String getFolderId()
    {
        return mFolderId;
    }

    /**
     * <p>
     * フォルダ種別を取得します。
     * </p>
     * 
     * @return フォルダ種別
     */
    public FolderType getFolderType()
    {
        return mFolderType;
    }

    public Boolean getHasChild()
    {
        return mHasChild;
    }

    /**
     * <p>
     * フォルダ名を取得します。
     * </p>
     * 
     * @return フォルダ名
     */
    public String getName()
    {
        return mName;
    }

    public FolderItem getParent()
    {
        return mParent;
    }

    /**
     * <p>
     * 未読件数を取得します。
     * </p>
     * 
     * @return 未読件数
     */
    public int getUnreadCount()
    {
        return mUnreadCount;
    }

    /**
     * サブフォルダの有無を返します。設定値がなければ子フォルダのリストから判定します。
     *
     * @return
     */
    public boolean hasChild()
    {
        // An explicit flag takes precedence over the children actually added.
        if (mHasChild != null)
            return mHasChild.booleanValue();
        return mChildList != null && mChildList.size() != 0;
    }

    /**
     * フラグ getter
     * @return フラグ
     */
    public boolean isDefaultFlag()
    {
        return mDefaultFlag;
    }

    public void setHasChild(Boolean hasChild)
    {
        mHasChild = hasChild;
    }

    /**
     * <p>
     * フォルダ名を設定します。
     * </p>
     * 
     * @param name
     *            フォルダ名
     */
    public void setName(String name)
    {
        mName = name;
    }

    public void setParent(FolderItem parent)
    {
        mParent = parent;
    }

    /**
     * フォルダの深さ（階層）を返します。
     * @return フォルダの深さ（階層）
     */
    public int takeParentCount()
    {
        // Counts ancestors. A root gives 0, and a child of a child of the root gives 2.
        int ret = 0;
        FolderItem parent = getParent();

        while (parent != null)
        {
            ret++;
            parent = parent.getParent();
        }

        return ret;
    }

    /**
     * 未読件数を更新する。
     * @param cnt 未読件数
     */
    public void updateUnreadCount(int cnt)
    {
        mUnreadCount = cnt;
    }
}
