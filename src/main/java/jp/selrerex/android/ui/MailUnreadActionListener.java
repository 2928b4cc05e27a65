/*
 * Opens the unread confirmation dialog of the mail deletion screen when the item action fires.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class MailUnreadActionListener implements ItemActionListener {

	private final MailDeleteActivity activity;

	MailUnreadActionListener(MailDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.showUnreadConfirmDialog();
	}
}
