/*
 * Yes/no handler for leaving the browser: yes logs, finishes the activity and then resets its
 * proxy, while no does nothing.
 */
package jp.selrerex.android.ui;

import android.util.Log;

class BackActionListener2 implements YesNoHandler {
	final WebBrowserActivity activity;

	BackActionListener2(WebBrowserActivity webBrowserActivity) {
		activity = webBrowserActivity;
	}

	@Override
	public void performNo() {
		// 何もしない
	}

	@Override
	public void performYes() {
		Log.v(WebBrowserActivity.LOGTAG, "onBackActionFired"); //$NON-NLS-1$
		// finish only schedules the close, so resetProxy still runs on this activity afterwards.
		this.activity.finish();
		this.activity.resetProxy();
	}
}
