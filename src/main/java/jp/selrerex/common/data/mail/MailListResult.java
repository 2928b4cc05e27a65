/*
 * Holds one page of a mail list reply. It keeps the mail items in a list, the next, previous and
 * paging numbers, a total and a map of check results. All of these are filled through setters and
 * read back through getters.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * メール一覧結果
 */
public class MailListResult extends MailListResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /** 未定義のメール件数/ページ数 */
    public static final int UNDEFINED_COUNT = 0;
    /**
     * Page counterpart of UNDEFINED_COUNT, but -1 rather than 0.
     */
    public static final int UNDEFINED_PAGE = -1;

    /**
     * Starts empty and is never replaced, so getMailItemList never returns null; Vector makes each
     * single add or set synchronized.
     */
    private List mMailList = new Vector();
    private int mNext;
    private int mPrev;
    private int mPaging;
    private Map mPreventMistransmissionCheckResultMap;
    private int mTotal;
    
    
    @Override
    public void addMailItem(MailMessage aMailItem) {
        mMailList.add(aMailItem);
    }
    @Override
    public List getMailItemList() {
        return mMailList;
    }   
    @Override
    public int getNext() {
        return mNext;
    }
    public int getPaging() {
        return mPaging;
    }
    @Override
    public int getPrev() {
        return mPrev;
    }
    public Map getPreventMistransmissionCheckResultMap() {
        return mPreventMistransmissionCheckResultMap;
    }
    public int getTotal() {
        return mTotal;
    }
    @Override
    public void setMailItem(int index, MailMessage aMailItem) {
        // Replaces an existing item, so index must be from 0 to size minus 1; on an empty list
        // List.set rejects every index.
        mMailList.set(index, aMailItem);
    }
    @Override
    public void setNext(int aNext) {
        this.mNext = aNext;
    }
    public void setPaging(int aPaging) {
        this.mPaging = aPaging;
    }
    @Override
    public void setPrev(int aPrev) {
        this.mPrev = aPrev;
    }
    public void setPreventMistransmissionCheckResultMap(
            Map aPreventMistransmissionCheckResultMap) {
        this.mPreventMistransmissionCheckResultMap = aPreventMistransmissionCheckResultMap;
    }
    public void setTotal(int aTotal) {
        this.mTotal = aTotal;
    }
   
}
