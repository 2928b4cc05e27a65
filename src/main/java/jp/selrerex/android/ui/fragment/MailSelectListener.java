/*
 * Callback a host implements to receive an Intent holding a chosen mail address.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface MailSelectListener {

    /**
     * メールアドレスの選択を受け付ける。
     * @param data インテントデータ。
     */
    void selectAddress(Intent data);

}
