/*
 * Starts a reply to the shown mail by asking, through showQuoteAlert, whether to quote it; nothing
 * happens while mTargetItem is null.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.view.ActionListener;

class MailDetailReplyListener implements ActionListener {
	MailDetailReplyListener(MailDetailActivity parent) {
		this.activity = parent;
	}

	public void onActionFired() {
		if (this.activity.mTargetItem == null) {
			return;
		}
		this.activity.showQuoteAlert(MailAction.REPLY);
	}

	final MailDetailActivity activity;
}
