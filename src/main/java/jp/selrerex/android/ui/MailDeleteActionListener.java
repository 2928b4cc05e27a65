/*
 * Opens the delete confirmation dialog of the mail deletion screen when the item action fires. The
 * deletion itself waits for confirmation.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class MailDeleteActionListener implements ItemActionListener {

	private final MailDeleteActivity activity;

	MailDeleteActionListener(MailDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.showDeleteConfirmDialog();
	}
}
