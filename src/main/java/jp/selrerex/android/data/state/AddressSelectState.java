package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

/**
 * アドレス選択状態
 */
public class AddressSelectState implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** 選択されたアドレスのグループ位置 */
    private int mSelectGroupPos;

    /** 選択されたアドレスの位置 */
    private int mSelectAddressPos;

    /** true:選択モード false:参照モード */
    private boolean mSelect;

    /** 前のリストから遷移したかどうか */
    private boolean mFirstMet;

    /** 検索結果リスト */
    private List mSearchResultList;

    /** @return the searchResultList */
    public List getSearchResultList() {
        // Null until set. The list is kept and returned by reference.
        return mSearchResultList;
    }

    /** @return the selectAddressPos */
    public int getSelectAddressPos() {
        // Both positions default to 0, so an unset position reads the same as the first group or
        // address.
        return mSelectAddressPos;
    }

    /** @return the selectGroupPos */
    public int getSelectGroupPos() {
        return mSelectGroupPos;
    }

    /** @return the firstMet */
    public boolean isFirstMet() {
        // Defaults to false until setFirstMet is called.
        return mFirstMet;
    }

    /** @return the select */
    public boolean isSelect() {
        // Defaults to false, meaning reference mode, until setSelect(true).
        return mSelect;
    }

    /** @param firstMet セットする firstMet */
    public void setFirstMet(boolean firstMet) {
        this.mFirstMet = firstMet;
    }

    /** @param searchResultList セットする searchResultList */
    public void setSearchResultList(List searchResultList) {
        this.mSearchResultList = searchResultList;
    }

    /** @param select セットする select */
    public void setSelect(boolean select) {
        this.mSelect = select;
    }

    /** @param selectAddressPos セットする selectAddressPos */
    public void setSelectAddressPos(int selectAddressPos) {
        this.mSelectAddressPos = selectAddressPos;
    }

    /** @param selectGroupPos セットする selectGroupPos */
    public void setSelectGroupPos(int selectGroupPos) {
        this.mSelectGroupPos = selectGroupPos;
    }
}
