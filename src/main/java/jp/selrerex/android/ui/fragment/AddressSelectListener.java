/*
 * Callback through which a selected address is delivered as an Intent.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

/**
 * アドレスが選択されたときのイベントリスナー。
 * 
 */
public interface AddressSelectListener {

    public void selectAddress(Intent intent);
}
