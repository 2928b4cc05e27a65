/*
 * Ends the list screen with RESULT_OK and hands the selected address intent, unchanged, back as
 * result data to the activity that started it.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.fragment.AddressSelectListener2;

class SelectAddressResultListener implements AddressSelectListener2 {
	final MssListActivity activity;
	SelectAddressResultListener(MssListActivity activity) {
		this.activity = activity;
	}
	public void selectAddress(Intent result) {
		// 選択アドレスを呼び出し元に送信して終了
        this.activity.setResult(Activity.RESULT_OK, result); 
        this.activity.finish();
	}
}
