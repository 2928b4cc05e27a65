/*
 * A yes/no handler that marks mails as unread through the screen on "Yes" and does nothing on
 * "No".
 */
package jp.selrerex.android.ui;

class MailSetUnreadConfirmListener implements YesNoHandler {

	private final MailDeleteActivity activity;

	MailSetUnreadConfirmListener(MailDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {

	}

	@Override
	public void performYes() {
		activity.actionSetUnread();
	}
}
