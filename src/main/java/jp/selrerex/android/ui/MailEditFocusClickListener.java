/*
 * Hands a clicked view to performOnGetForcus, so a click runs the activity's gain-focus handling
 * for it.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditFocusClickListener implements View.OnClickListener {
	MailEditFocusClickListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		this.activity.performOnGetForcus(v);
	}

	final MailEditActivity activity;
}
