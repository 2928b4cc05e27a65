/*
 * Serializable wrapper around one raw item list, stored and returned by reference; its elements
 * must also be serializable for the holder to serialize.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

/**
 * ユーザアイテムリスト保持クラス
 *
 */
public class ItemListHolder implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** itemList */
    private List mItemList;

    /**
     * @return itemList
     */
    public List getItemList() {
        return mItemList;
    }

    /**
     * @param itemList セットする itemList
     */
    public void setItemList(List itemList) {
        this.mItemList = itemList;
    }
}
