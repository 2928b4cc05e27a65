/*
 * Answers the edit screen's confirmation: yes closes MssEditActivity, while no does nothing and
 * leaves it open.
 */
package jp.selrerex.android.ui;

class FinishConfirmListener implements YesNoHandler {
	final MssEditActivity activity;
	
	FinishConfirmListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void performNo() {
	}

	public void performYes() {
		this.activity.finish();
	}
}
