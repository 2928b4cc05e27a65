/*
 * Callbacks the host implements so the address list can show detail content and report list
 * changes.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface AddressListListener {

    /**
     * AddressListのコンテンツを表示する。
     * 
     * @param data Intent。
     */
    void showDetailContent(Intent data);

    /**
     * AddressListが変化したことを通知する。
     */
    void onListDataChanged();

}
