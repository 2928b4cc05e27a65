package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.address.AddressItem;

/**
 *　フラグメント状態保持データ
 *
 */
public class FragmentState implements Serializable {

    private static final long serialVersionUID = 1L;

    /** ユーザアイテム */
    private AddressItem mMssItem;

    /** true:詳細, false:リスト */
    private boolean mIsDetail;


    /** @return the mssItem */
    public AddressItem getMssItem() {
        // Null until setMssItem is called.
        return mMssItem;
    }

    /** @return the isDetail */
    public boolean isDetail() {
        // Defaults to false, meaning the list view, until setDetail(true).
        return mIsDetail;
    }

    /** @param isDetail セットする isDetail */
    public void setDetail(boolean isDetail) {
        this.mIsDetail = isDetail;
    }

    /** @param mssItem セットする mssItem */
    public void setMssItem(AddressItem mssItem) {
        // The item is kept by reference, not copied.
        this.mMssItem = mssItem;
    }

}
