/*
 * When the action fires, asks the address list fragment to run showEditAddress.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

class ShowEditAddressAction implements ItemActionListener {

	final MssListFragment fragment;
	
	
	ShowEditAddressAction(MssListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		fragment.showEditAddress();
	}

}
