/*
 * Carries a server reply's address list alongside the fields inherited from ServerResponse; the
 * list stays null until setAddresses stores one.
 */
package jp.selrerex.common.data.folder;

import jp.selrerex.common.data.ServerResponse;

/**
 * 住所情報一覧取得レスポンスクラス。
 * 
 * 
 */
public class AddressResponse extends ServerResponse {

    /** 住所情報一覧 */
    private AddressList addresses;

    /**
     * addressesを取得する。
     * 
     * @return addresses
     */
    public AddressList getAddresses() {
        return addresses;
    }

    /**
     * addressesを設定する。
     * 
     * @param addresses addressesを設定する。
     */
    public void setAddresses(AddressList addresses) {
        this.addresses = addresses;
    }

}
