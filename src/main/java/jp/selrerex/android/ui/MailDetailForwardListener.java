/*
 * Starts forwarding the shown mail by asking, through showQuoteAlert, whether to quote it; nothing
 * happens while mTargetItem is null.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.view.ActionListener;

class MailDetailForwardListener implements ActionListener {
	MailDetailForwardListener(MailDetailActivity parent) {
		this.activity = parent;
	}

	public void onActionFired() {
		if (this.activity.mTargetItem == null) {
			return;
		}
		this.activity.showQuoteAlert(MailAction.FORWARD);
	}

	final MailDetailActivity activity;
}
