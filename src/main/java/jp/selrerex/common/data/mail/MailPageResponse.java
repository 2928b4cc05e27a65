/*
 * Carries one mail message together with paging data: new-arrival count, previous and next page,
 * the current page number and the total count, all filled in through setters. Every int field
 * starts at 0, the same value as NO_PAGING. Nothing here applies UNDEFINED_INT_COUNT, so a -1 only
 * appears if a caller sets it.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

public class MailPageResponse
    extends ServerResponse
    implements Serializable {

    public static final int NO_PAGING = 0;
    public static final int UNDEFINED_INT_COUNT = -1;

    private static final long serialVersionUID = 1L;

    // 新着件数
    private int mNewArrival;

    // 前ページ
    private int mPrev;

    // 次ページ
    private int mNext;

    // 自分が何ページ目かの数
    private int mPagingCount;

    // 全件数
    private int mTotalCount;

    // メール情報
    private MailMessage mMailItem;

    /**
     * Returns null until setMailItem is called.
     */
    public MailMessage getMailItem() {
        return mMailItem;
    }

    public int getNewArrival() {
        return mNewArrival;
    }

    public int getNext() {
        return mNext;
    }

    public int getPagingCount() {
        return mPagingCount;
    }

    public int getPrev() {
        return mPrev;
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setMailItem(MailMessage mailItem) {
        mMailItem = mailItem;
    }

    public void setNewArrival(int newArrival) {
        mNewArrival = newArrival;
    }

    public void setNext(int next) {
        mNext = next;
    }

    public void setPagingCount(int pagingCount) {
        mPagingCount = pagingCount;
    }

    public void setPrev(int prev) {
        mPrev = prev;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
    }

}// End of File
