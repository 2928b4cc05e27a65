/*
 * Yes/no answer handler: yes logs and finishes TabWebBrowserActivity, and no does nothing, which
 * leaves the screen open.
 */
package jp.selrerex.android.ui;

import android.util.Log;

class BackConfirmListener implements YesNoHandler {

	private final TabWebBrowserActivity tabActivity;

	BackConfirmListener(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
	}

	@Override
	public void performNo() {
	}

	@Override
	public void performYes() {
		Log.v("TabWebBrowserActivity", "onBackActionFired");

		tabActivity.finish();
	}
}
