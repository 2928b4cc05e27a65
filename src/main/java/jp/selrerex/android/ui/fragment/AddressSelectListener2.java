/*
 * Callback the host implements to receive an Intent for a chosen address.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface AddressSelectListener2 {
    
    /**
     * 住所を選択した通知を受け付ける。
     * @param data インテントデータ。
     */
    void selectAddress(Intent data);

}
