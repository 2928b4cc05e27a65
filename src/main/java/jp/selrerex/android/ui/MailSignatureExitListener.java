/*
 * Answers a yes/no prompt: yes finishes the signature setting activity, while no does nothing and
 * the screen stays open.
 */
package jp.selrerex.android.ui;

class MailSignatureExitListener implements YesNoHandler {

	final MailSignatureSettingActivity activity;

	MailSignatureExitListener(MailSignatureSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void performNo() { }

	@Override
	public void performYes() {
		activity.finish();
	}
}
