/*
 * The intent from the fragment is passed back unchanged as result data, and the list screen then
 * finishes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.fragment.MailSelectListener;

/**
 * リスト選択時のコールバック
 */
class PersonalAddressSelectListener implements MailSelectListener {

    final PersonalAddressListActivity activity;
    
    PersonalAddressSelectListener(PersonalAddressListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void selectAddress(Intent intent) {
        // 選択したアドレスの情報を呼び出し元に返す。
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
