/*
 * Action that opens GAddressListActivity for the activity's target provider. It adds the
 * global-address offset to the base request code, so the result identifies this source.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class AddressListLauncher implements ActionListener {

	final MailEditActivity activity;
	final int requestCode;

	AddressListLauncher(MailEditActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onActionFired() {

		int reqCode = requestCode + MailEditActivity.RESULT_FOR_GLOBAL_ADDRESS_OFFSET;

		Intent intent = new Intent(activity, GAddressListActivity.class);
		// The provider number is read from the activity when the action fires, not when the action
		// is built.
		intent.putExtra("providerNo", activity.mTargetProviderNo);
		activity.startActivityForResult(intent, reqCode);
	}
}
