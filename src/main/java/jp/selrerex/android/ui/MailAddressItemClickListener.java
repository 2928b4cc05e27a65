/*
 * Handles taps in the mail address list. The tapped entry's text is its name, or the address
 * itself when the name is empty, and the "..." entry is ignored. In ADD_ADDRESS mode the address
 * goes to the address-adding screen with the target holder. Every other mode opens card creation.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.util.StringUtils;

class MailAddressItemClickListener implements AdapterView.OnItemClickListener {

	private final MailAddressListActivity activity;

	private final int addMode;

	private final AddressHolder targetHolder;

	MailAddressItemClickListener(MailAddressListActivity activity, int mode, AddressHolder holder) {
		this.activity = activity;
		this.addMode = mode;
		this.targetHolder = holder;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		MailAddress2 address = (MailAddress2) activity.mAdapter.getItem(position);

		String peraSocialWith = StringUtils.isEmpty(address.getName()) ? address
				.getAddress() : address.getName();
		// Trimming means an entry whose text is " ... " with surrounding spaces also counts as the
		// placeholder.
		peraSocialWith = peraSocialWith.trim();

		// "..." is the placeholder entry and is not selectable
		if (!"...".equals(peraSocialWith)) {
			switch (addMode) {
			case MailAddressListActivity.ADD_ADDRESS:
				activity.showAddAddress(address, targetHolder);
				break;

			// Any mode other than ADD_ADDRESS reaches this branch, including ADD_CARD as passed by
			// MailDetailAddListener.
			default:
				activity.showAddCard(address);
				break;
			}

		}
	}
}
