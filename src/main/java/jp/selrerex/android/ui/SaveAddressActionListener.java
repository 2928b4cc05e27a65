/*
 * Saves the address being edited when the action fires, but only if the activity reports the item
 * as not empty; otherwise the action does nothing.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class SaveAddressActionListener implements ItemActionListener {
	final MssEditActivity activity;
	
	SaveAddressActionListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onActionFired() {
		if(!this.activity.isAddressItemEmpty()){
            // アドレス保存処理を実行
            this.activity.doSaveAddress(this.activity.mEditItem);
        }
	}
}
