package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * メール一覧応答
 */
public class MailListResponse extends ServerResponse implements Serializable
{
    /**
     * -1 marks a count the server has not given.
     */
    public static final int UNDEFINED_INT_COUNT = -1;

    /**
     * 0 means paging is not used.
     */
    public static final int NO_PAGING = 0;

    private static final long serialVersionUID = 1L;

    /**
     * Left at 0 until the server sets it, so 0 cannot be told apart from "not given" here.
     */
    private int mUnreadCount;

    private FolderItem mfolderInfo;

    private int mNewArrival;

    /**
     * Stays null until setAvailableFunctions is called.
     */
    private List mAvailableFunctions;

    /**
     * mPrev and mNext are the values used to load the previous and next pages. mPage tells whether
     * more mail exists.
     */
    private boolean mPage;
    private int mPrev;
    private int mNext;
    private int mTotalCount;
    private int mPagingCount;

    /**
     * The three lists start empty, and their getters return them directly, so callers' changes
     * affect this response.
     */
    private List mMailItemList = new ArrayList();

    private List mMeetingResponseTypeList = new ArrayList();

    private List mDelMailItemList = new ArrayList();

    /**
     * メールアイテムを追加します。
     *
     * @param item メールアイテム
     */
    public void addMailItem(MailMessage item)
    {
        mMailItemList.add(item);
    }

    /**
     * メールアイテムリストを追加します。
     *
     * @param itemlist メールアイテムリスト
     */
    public void addMailItemList(List itemlist)
    {
        // A null argument throws NullPointerException from ArrayList.addAll.
        mMailItemList.addAll(itemlist);
    }

    /**
     * @see jp.selrerex.common.data.mail.MeetingResponseType
     *
     * @param meetingResponseType 予定メールへの応答の種類
     */
    public void addMeetingResponseType(MeetingResponseType meetingResponseType)
    {
        mMeetingResponseTypeList.add(meetingResponseType);
    }

    /**
     * @return availableFunctions
     */
    public List getAvailableFunctions()
    {
        return mAvailableFunctions;
    }

    /**
     * @return Returns the delMailItemList.
     */
    public List getDelMailItemList()
    {
        return mDelMailItemList;
    }

    /**
     * @return folderInfo
     */
    public FolderItem getFolderInfo()
    {
        return mfolderInfo;
    }

    /**
     * メールアイテムリストを取得します。
     * @return 取得したメールアイテムリスト
     */
    public List<MailMessage> getMailItemList()
    {
        return mMailItemList;
    }

    /**
     * 予定メールへの応答結果の種類リストを取得します。
     * @return 予定メールへの応答結果の種類リスト
     */
    public List getMeetingResponseTypeList()
    {
        return mMeetingResponseTypeList;
    }

    /**
     * @return newArrival
     */
    public int getNewArrival()
    {
        return mNewArrival;
    }

    /**
     *
     * @return 次ページ読み込みの為に使う
     */
    public int getNext()
    {
        return mNext;
    }

    /**
     *
     * @return 更にメールが存在するかどうか
     */
    public boolean getPage()
    {
        return mPage;
    }

    /**
     *
     * @return 1ページあたりの表示件数
     */
    public int getPagingCount()
    {
        return mPagingCount;
    }
    /**
     *
     * @return 前ページ読み込みの為に使う
     */
    public int getPrev()
    {
        return mPrev;
    }

    /**
     * @return 取得したメールの件数
     */
    public int getTotalCount()
    {
        return mTotalCount;
    }

    /**
     * @return unreadCount
     */
    public int getUnreadCount()
    {
        return mUnreadCount;
    }

    /**
     * 利用可能な機能リストをセットします。
     * @param list 利用可能な機能のリスト
     */
    public void setAvailableFunctions(List list)
    {
        this.mAvailableFunctions = list;
    }

    /**
     * @param delMailItemList
     *            The delMailItemList to set.
     */
    public void setDelMailItemList(List delMailItemList)
    {
        mDelMailItemList = delMailItemList;
    }

    /**
     * @param folderInfo
     */
    public void setFolderInfo(FolderItem folderInfo)
    {
        mfolderInfo = folderInfo;
    }

    /**
     * アイテムをセットします。
     * @param index インデックス
     * @param item セットするアイテム
     */
    public void setMailItem(int index, MailMessage item)
    {

        // index must be from 0 to size - 1, otherwise ArrayList.set throws
        // IndexOutOfBoundsException.
        mMailItemList.set(index, item);
    }

    /**
     * @param newArrival
     *            newArrival を設定します。
     */
    public void setNewArrival(int newArrival)
    {
        mNewArrival = newArrival;
    }
    /**
     * @param i 次ページ読み込みの為に使う
     */
    public void setNext(int i)
    {
        mNext = i;
    }

    /**
     * @param b 設定する page
     */
    public void setPage(boolean b)
    {
        mPage = b;
    }

    /**
     * @param pagingCount 設定する pagingCount
     */
    public void setPagingCount(int pagingCount)
    {
        mPagingCount = pagingCount;
    }

    /**
     * @param i 前ページ読み込みの為に使う
     */
    public void setPrev(int i)
    {
        mPrev = i;
    }

    /**
     * @param totalCount 設定する totalCount
     */
    public void setTotalCount(int totalCount)
    {
        mTotalCount = totalCount;
    }

    /**
     * @param unreadCount
     *            unreadCount を設定します。
     */
    public void setUnreadCount(int unreadCount)
    {
        mUnreadCount = unreadCount;
    }

    /**
     * メールアイテムリストのサイズを取得します。
     * @return メールアイテムリストのサイズ
     */
    public int sizeMailItemList()
    {
        // This is the number of items held here, which can differ from getTotalCount as set by the
        // server.
        return mMailItemList.size();
    }
}
