/*
 * Opens OUAddressListActivity for the given holder. The stored "AddressListResponse" global is
 * cleared first, so no earlier list response remains under that key.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.common.data.address.AddressHolder;

class OuAddressListClickListener implements View.OnClickListener {
	final MssTopActivity activity;
	final AddressHolder holder;
	OuAddressListClickListener(MssTopActivity activity, AddressHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}
	
	public void onClick(View view) {
      //保存済みアドレスリストをクリア
      this.activity.setGlobalObject("AddressListResponse", null);
      Intent intent = new Intent( this.activity, OUAddressListActivity.class );
      intent.putExtra("AddressHolder", holder );
      this.activity.startActivity( intent );
	}
}
