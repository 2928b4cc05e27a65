/*
 * Opens the mail address list screen, whose class comes from the application's activity dispatch.
 * It passes the mail's address list in ADD_CARD mode, so a tapped address starts card creation.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class MailDetailAddListener implements ActionListener {

	private final MailDetailActivity activity;

	MailDetailAddListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		Class clazz = ((SelrerexApplication) activity.getApplication())
				.dispatchActivity(DispatchActivityType.MAIL_ADDRESS_LIST_ACTIVITY);
		Intent intent = new Intent(activity, clazz);
		intent.putExtra("AddressList", activity.createMailAddressList());
		intent.putExtra("AddTarget", MailAddressListActivity.ADD_CARD);
		activity.startActivity(intent);
	}
}
