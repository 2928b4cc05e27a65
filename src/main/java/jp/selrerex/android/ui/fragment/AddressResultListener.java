package jp.selrerex.android.ui.fragment;

import android.content.Intent;

/**
 * Receives address data packed in an Intent, either to show it or to refresh it.
 */
public interface AddressResultListener {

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
