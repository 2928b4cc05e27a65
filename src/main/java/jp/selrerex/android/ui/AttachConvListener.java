/*
 * Forwards an item action event to the attachment list activity's conversion step, doConvAttach.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class AttachConvListener implements ItemActionListener {

	final AttachListActivity activity;

	AttachConvListener(AttachListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.doConvAttach();
	}
}
