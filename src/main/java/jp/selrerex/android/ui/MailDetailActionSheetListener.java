/*
 * Opens the mail action sheet on the detail screen, building its contents through
 * prepareMailActionSheet each time the action fires.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class MailDetailActionSheetListener implements ItemActionListener {
	MailDetailActionSheetListener(MailDetailActivity parent) {
		this.activity = parent;
	}

	public void onActionFired() {
		this.activity.showActionSheet(this.activity.prepareMailActionSheet());
	}

	final MailDetailActivity activity;
}
