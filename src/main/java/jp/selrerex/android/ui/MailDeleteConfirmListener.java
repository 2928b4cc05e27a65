/*
 * A yes/no handler that runs the screen's delete action on "Yes" and does nothing on "No".
 */
package jp.selrerex.android.ui;

class MailDeleteConfirmListener implements YesNoHandler {

	private final MailDeleteActivity activity;

	MailDeleteConfirmListener(MailDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {

	}

	@Override
	public void performYes() {
		activity.actionDelete();
	}
}
