package jp.selrerex.common.data.callhistory;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ServerResponse;

/**
 * 通話履歴レスポンス情報格納クラス
 */
public class CallHistoryResult extends ServerResponse implements Serializable {
    
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    
    //-- response属性 --
    /** paging */
    private Integer paging;
    
    /** next */
    private Integer next;
    
    /** prev */
    private Integer prev;
    
    /** 全件数 */
    private Integer total;
    
    /** データ件数 */
    private Integer pageDataCnt;
    
    //-- 通話履歴毎の情報格納用 --
    /** 通話履歴オブジェクトリスト */
    private List callHistoryList;
    
    /**
     * コンストラクタ
     */
    public CallHistoryResult() {
        // All fields start null; only a successful search fills the paging fields and the list.
        super();
    }
    
    /**
     * getter
     * @return callHistoryList
     */
    public List getCallHistoryList() {
        // Holds CallHistory entries. It is null for non-200 search responses and for save and
        // delete results.
        return callHistoryList;
    }

    /**
     * getter
     * @return next
     */
    public Integer getNext() {
        // 0 when the attribute was missing in a 200 response; null when it was never set.
        return next;
    }

    /**
     * getter
     * @return pageDataCnt
     */
    public Integer getPageDataCnt() {
        // This counts the callhistory elements in this page only; total holds the overall count.
        return pageDataCnt;
    }

    /**
     * getter
     * @return paging
     */
    public Integer getPaging() {
        return paging;
    }

    /**
     * getter
     * @return prev
     */
    public Integer getPrev() {
        // 0 when the attribute was missing in a 200 response; null when it was never set.
        return prev;
    }

    /**
     * getter
     * @return total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * setter
     * @param callHistoryList セットする callHistoryList
     */
    public void setCallHistoryList(List callHistoryList) {
        this.callHistoryList = callHistoryList;
    }

    /**
     * setter
     * @param next セットする next
     */
    public void setNext(Integer next) {
        this.next = next;
    }

    /**
     * setter
     * @param pageDataCnt セットする pageDataCnt
     */
    public void setPageDataCnt(Integer pageDataCnt) {
        this.pageDataCnt = pageDataCnt;
    }

    /**
     * setter
     * @param paging セットする paging
     */
    public void setPaging(Integer paging) {
        this.paging = paging;
    }

    /**
     * setter
     * @param prev セットする prev
     */
    public void setPrev(Integer prev) {
        this.prev = prev;
    }

    /**
     * setter
     * @param total セットする total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

}
