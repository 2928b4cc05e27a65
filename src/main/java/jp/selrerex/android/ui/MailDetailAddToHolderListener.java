/*
 * Opens the mail address list screen in ADD_ADDRESS mode, with the mail's address list and the
 * target AddressHolder. A tapped address is then handed to the address-adding screen together with
 * that holder.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.address.AddressHolder;

class MailDetailAddToHolderListener implements ActionListener {

	private final MailDetailActivity activity;

	private final AddressHolder holder;

	MailDetailAddToHolderListener(MailDetailActivity activity, AddressHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}

	@Override
	public void onActionFired() {
		Class clazz = ((SelrerexApplication) activity.getApplication())
				.dispatchActivity(DispatchActivityType.MAIL_ADDRESS_LIST_ACTIVITY);
		Intent intent = new Intent(activity, clazz);
		intent.putExtra("AddressList", activity.createMailAddressList());
		intent.putExtra("AddTarget", MailAddressListActivity.ADD_ADDRESS);
		// The holder travels as an intent extra, so its type must be one that an Intent can store.
		intent.putExtra("TargetAddressHolder", holder);
		activity.startActivity(intent);
	}
}
