/*
 * A yes/no handler that marks mails as read through the screen on "Yes" and does nothing on "No".
 */
package jp.selrerex.android.ui;

class MailSetReadConfirmListener implements YesNoHandler {

	private final MailDeleteActivity activity;

	MailSetReadConfirmListener(MailDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {

	}

	@Override
	public void performYes() {
		activity.actionSetRead();
	}
}
