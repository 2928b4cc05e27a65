/*
 * Action-sheet handler that starts a reply by showing the quote prompt for REPLY. It runs only
 * when the fragment has a target mail.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.view.ActionListener;

/** 返信アクション */
class ReplyActionListener implements ActionListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	ReplyActionListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		if (fragment.mTargetItem != null) {
			// 返信する
			fragment.showQuoteAlert(MailAction.REPLY);
		}
	}
}
