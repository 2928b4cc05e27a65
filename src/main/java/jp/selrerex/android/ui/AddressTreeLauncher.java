/*
 * Action that delegates to MailEditActivity.startAddressTree. It passes the provider fixed at
 * construction and the base request code plus the address-list offset.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class AddressTreeLauncher implements ActionListener {

	final MailEditActivity activity;
	final int requestCode;
	/**
	 * Boxed, so it can hold null; it is passed to startAddressTree unchanged.
	 */
	final Integer providerNo;

	AddressTreeLauncher(MailEditActivity activity, int requestCode,
			Integer providerNo) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.providerNo = providerNo;
	}

	@Override
	public void onActionFired() {
		int reqCode = requestCode + MailEditActivity.RESULT_FOR_ADDRESS_LIST_OFFSET;
		activity.startAddressTree(providerNo, reqCode);
	}
}
