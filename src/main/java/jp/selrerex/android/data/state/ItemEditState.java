/*
 * Serializable holder for the one address item being edited; the item is kept and returned by
 * reference, so edits through either reference are shared.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.address.AddressItem;

/**
 * ユーザ編集状態
 *
 */
public class ItemEditState implements Serializable {

    /**
     * シリアルバージョンID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 編集対象アイテム
     */
    private AddressItem mEditItem;

    /**
     * @return ユーザアイテム
     */
    public AddressItem getEditItem() {
        return mEditItem;
    }

    /**
     * @param item 編集対象アイテム
     */
    public void setEditItem(AddressItem item) {
        mEditItem = item;
    }
}
