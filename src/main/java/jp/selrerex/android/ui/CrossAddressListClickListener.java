/*
 * Opens the cross address list screen for the given search holder. The intent comes from
 * MssListActivity.createIntent with the Child holder type and the ANY search mode.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MssSearchMode;

class CrossAddressListClickListener implements View.OnClickListener {
	final MssTopActivity activity;
	final AddressHolder searchHolder;
	CrossAddressListClickListener(MssTopActivity activity, AddressHolder searchHolder) {
		this.activity = activity;
		this.searchHolder = searchHolder;
	}
	public void onClick(View view) {
		//保存済みアドレスリストをクリア
		this.activity.setGlobalObject("AddressListResponse", null);
        Intent intent = MssListActivity.createIntent(this.activity.getApplicationContext(), CrossAddressListActivity.class, HolderType.Child, MssSearchMode.ANY, this.searchHolder);
        this.activity.startActivity( intent );
	}
}
