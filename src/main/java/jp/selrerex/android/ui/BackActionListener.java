/*
 * Closes the activity on the back action, but only when onBackActionFired returns true.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

final class BackActionListener implements ItemActionListener {

	BackActionListener(final TimerBaseActivity activity) {
		this.base = activity;
	}

	final TimerBaseActivity base;
	
	@Override
	public void onActionFired() {
		if (this.base.onBackActionFired()) {
			this.base.finish();
		}
	}

}
