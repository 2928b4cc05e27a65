/*
 * Holds the result of an address lookup: MailAddress items are appended one at a time through
 * addAddress, alongside a total count and an over-limit flag. The list starts empty, and
 * getAddressList returns the stored list itself, so callers see and share later additions.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ServerResponse;

/**
 * このオブジェクトはデータのみ利用可能
 *
 */
public class AddressListResponse
    extends ServerResponse
    implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Neither marker is used as a field default here: mCount starts at 0, not -1.
     */
    public static final int UNDEFINED_COUNT = -1;
    public static final boolean UNDEFINED_OVER = false;

    // 合計数
    private int mCount = 0;

    // 上限を超えて取得
    private boolean mOver = false;

    // アドレスリスト
    private List mAddressList = new Vector();

    /**
     * アドレス追加
     *
     * @param item アドレス項目
     */
    public void addAddress(MailAddress item) {
        mAddressList.add(item);
    }

    /**
     * アドレスリスト取得
     *
     * @return アドレスリスト
     */
    public List getAddressList() {
        return mAddressList;
    }

    public int getCount() {
        return mCount;
    }

    public boolean isOver() {
        return mOver;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setOver(boolean over) {
        mOver = over;
    }
}// End of File
