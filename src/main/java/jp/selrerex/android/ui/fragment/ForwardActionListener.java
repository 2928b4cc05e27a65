/*
 * Action-sheet handler that starts the forward flow by showing the quote prompt for FORWARD. It
 * does this only while the fragment has a target mail; otherwise the action does nothing.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.view.ActionListener;

/** 転送アクション */
class ForwardActionListener implements ActionListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	ForwardActionListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		if (fragment.mTargetItem != null) {
			// 転送する
			fragment.showQuoteAlert(MailAction.FORWARD);
		}
	}
}
