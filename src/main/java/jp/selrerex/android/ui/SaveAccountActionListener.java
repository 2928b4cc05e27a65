/*
 * Item action listener that calls the settings activity's doSaveAccount each time the action
 * fires.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class SaveAccountActionListener implements ItemActionListener {
	final ServiceSettingActivity activity;
	
	SaveAccountActionListener(ServiceSettingActivity target){
		this.activity = target;
	}
	
	public void onActionFired() {
		activity.doSaveAccount();
	}

}
