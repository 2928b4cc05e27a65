/*
 * Carries one page of card results back from the server: the CardItem list, paging numbers and
 * flags, on top of the fields inherited from ServerResponse. Every member is a plain getter or
 * setter, so nothing here keeps the numbers consistent with each other or with the list. Until
 * they are set, the count and offset are 0, the flags are false and the list is null.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * Display paging of data.
 */
public class CardPage extends ServerResponse implements Serializable {
    /**
     * Marks an unknown page number for callers. mPrevious and mNext are not initialized to it and
     * start at 0.
     */
    public static final int UNDEFINED_PAGE = -1;

    /**
     * Fixed stream id; changing it stops Java from reading instances serialized with the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * previous page number
     */
    private int mPrevious;

    /**
     * next page number
     */
    private int mNext;

    /**
     * number of rows in a paging
     */
    private int mPaging;

    /**
     * total number of user data
     */
    private int mTotal;

    /**
     * number of rows of current page
     */
    private int mCount = 0;

    /**
     * over flag
     */
    private boolean mOver = false;

    /**
     * List of cards
     */
    private List mCardList;

    /**
     * async support flag
     */
    private boolean mAsyncSupport = false;

    /**
     * over offset flag
     */
    private boolean mOverOffset = false;
    /**
     * Starts at 0 and changes only through setNextOffset; it is not derived from the count or
     * paging size.
     */
    private int mNextOffset = 0;

    //
    // getter
    //
    public List getCardList() { return mCardList; }
    public int getCount() { return mCount; }
    public int getNext() { return mNext; }
    public int getNextOffset() { return mNextOffset; }
    public int getPaging() { return mPaging; }
    public int getPrevious() { return mPrevious; }
    public int getTotal() { return mTotal; }

    public boolean isAsyncSupport() { return mAsyncSupport; }
    public boolean isOver() { return mOver; }
    public boolean isOverOffset() { return mOverOffset; }

    //
    // setter
    //
    public void setAsyncSupport(boolean asyncSupport) { mAsyncSupport = asyncSupport; }
    /**
     * Keeps the given reference as is, so later changes to that list show through getCardList.
     */
    public void setCardList(List list) { mCardList = list; }
    public void setCount(int count) { mCount = count; }
    public void setNext(int next) { mNext = next; }
    public void setNextOffset(int nextOffset) { mNextOffset = nextOffset; }
    public void setOver(boolean over) { mOver = over; }
    public void setOverOffset(boolean overOffset) { mOverOffset = overOffset; }
    public void setPaging(int paging) { mPaging = paging; }
    public void setPrevious(int previous) { mPrevious = previous; }
    public void setTotal(int total) { mTotal = total; }
}
