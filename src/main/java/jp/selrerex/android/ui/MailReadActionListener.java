package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * Opens the read confirmation dialog of the mail deletion screen when the item action fires.
 */
class MailReadActionListener implements ItemActionListener {

	private final MailDeleteActivity activity;

	MailReadActionListener(MailDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.showReadConfirmDialog();
	}
}
