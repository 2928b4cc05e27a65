/*
 * Opens the activity's action sheet by calling showActionSheet whenever the item action fires.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

final class ShowActionSheetListener implements ItemActionListener{

	ShowActionSheetListener(final TimerBaseActivity activity) {
		this.base = activity;
	}

	final TimerBaseActivity base;
	
	@Override
	public void onActionFired() {
		this.base.showActionSheet();
	}
	
}
