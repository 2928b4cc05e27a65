/*
 * Yes/no handler: yes finishes the stored settings activity, and no does nothing, leaving it open.
 */
package jp.selrerex.android.ui;

class ExitConfirmAction implements YesNoHandler {
	final ServiceSettingActivity activity;
	ExitConfirmAction(ServiceSettingActivity target){
		this.activity = target;
	}
	
	public void performYes() {
		activity.finish();
	}

	public void performNo() {
		return;
	}

}
