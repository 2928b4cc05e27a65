/*
 * Action that opens CardListActivity with Mode 1 and AddressSelect true, under the base request
 * code plus the card-list offset.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ActionListener;

class CardListPicker implements ActionListener {
	
	final MailEditActivity activity;
	final int requestCode;
	
	CardListPicker(MailEditActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
		}

	@Override
	public void onActionFired() {
		Intent intent = new Intent(activity, CardListActivity.class);
		intent.putExtra("Mode", 1);
		intent.putExtra("AddressSelect", true);
		// The offset keeps card-list results apart from the other sources, which add different
		// offsets to the same base code.
		activity.startActivityForResult(intent, requestCode + MailEditActivity.RESULT_FOR_CARD_LIST_OFFSET);
	}
}
