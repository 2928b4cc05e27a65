/*
 * On Yes, saves the mail by calling doSaveMail with true; No does nothing.
 */
package jp.selrerex.android.ui;

class MailEditSaveConfirmListener implements YesNoHandler {
	MailEditSaveConfirmListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void performYes() {
		this.activity.doSaveMail(true);
	}

	public void performNo() {
		// do nothing.
	}

	final MailEditActivity activity;
}
