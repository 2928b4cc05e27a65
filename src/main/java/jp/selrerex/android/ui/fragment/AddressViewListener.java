package jp.selrerex.android.ui.fragment;

import android.content.Intent;

/**
 * The same two methods as AddressResultListener, under a separate type.
 */
public interface AddressViewListener {

    /**
     * AddressViewのコンテンツを表示する。
     * 
     * @param data Intent。
     */
    void showAddress(Intent data);

    /**
     * AddressViewのコンテンツを更新する。
     * 
     * @param data Intent。
     */
    void updateAddress(Intent data);

}
