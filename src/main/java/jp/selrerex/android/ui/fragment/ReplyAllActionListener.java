/*
 * Action-sheet handler that starts a reply to all recipients by showing the quote prompt for
 * REPLY_ALL. It runs only when a target mail exists.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.view.ActionListener;

/** 全返信アクション */
class ReplyAllActionListener implements ActionListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	ReplyAllActionListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		if (fragment.mTargetItem != null) {
			// 全員に返信する
			fragment.showQuoteAlert(MailAction.REPLY_ALL);
		}
	}
}
