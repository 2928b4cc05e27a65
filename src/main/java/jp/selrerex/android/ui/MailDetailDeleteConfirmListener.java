/*
 * Handles the answer to the delete-mail dialog: Yes deletes through the activity reached via the
 * parent listener, and No does nothing.
 */
package jp.selrerex.android.ui;

class MailDetailDeleteConfirmListener implements YesNoHandler {
	MailDetailDeleteConfirmListener(MailDetailDeleteListener parent) {
		this.parent = parent;
	}

	public void performYes() {
		this.parent.activity.doDeleteMail();
	}

	public void performNo() {
		// do nothing.
	}

	final MailDetailDeleteListener parent;
}
