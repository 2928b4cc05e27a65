package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

/**
 * 検索状態
 */
public class SearchState implements Serializable {

    /**
     * シリアルバージョンID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 検索結果リスト
     */
    private List mSearchResultList;

    /**
     * 選択位置
     */
    private int mSelectPos;

    /** 検索結果件数 */
    private int[] childResultCounts = null;

    /** @return the childResultCounts */
    public int[] getChildResultCounts() {
        // Null until set. The array is returned as stored, not copied.
        return childResultCounts;
    }

    /** @return the searchResultList */
    public List getSearchResultList() {
        return mSearchResultList;
    }

    /** @return the selectPos */
    public int getSelectPos() {
        // Defaults to 0, which is indistinguishable from an explicit first position.
        return mSelectPos;
    }

    /** @param childResultCounts セットする childResultCounts */
    public void setChildResultCounts(int[] childResultCounts) {
        // The array is kept by reference, so later writes by the caller show here.
        this.childResultCounts = childResultCounts;
    }

    /** @param searchResultList セットする searchResultList */
    public void setSearchResultList(List searchResultList) {
        // The list is kept by reference, not copied.
        this.mSearchResultList = searchResultList;
    }

    /** @param selectPos セットする selectPos */
    public void setSelectPos(int selectPos) {
        this.mSelectPos = selectPos;
    }
}
