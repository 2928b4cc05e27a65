/*
 * When the action fires, asks the nudge screen fragment to send its mail through doSendMail.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.ItemActionListener;

class MailNudgeSendAction implements ItemActionListener {

	final MailNudgeScreenFragment fragment;

	MailNudgeSendAction(MailNudgeScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionFired() {
		fragment.doSendMail();
	}
}
