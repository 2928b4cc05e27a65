/*
 * Runs the body's lose-focus handling on any touch and returns false, so the touched view still
 * receives the event normally.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

class MailEditTouchListener implements View.OnTouchListener {
	MailEditTouchListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public boolean onTouch(View v, MotionEvent event) {
		this.activity.performOnLostFocus(this.activity.mBodyBtn);
		return false;
	}

	final MailEditActivity activity;
}
