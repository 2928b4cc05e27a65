/*
 * Treats the keyboard's Done action as leaving the field: it calls performOnLostFocus and consumes
 * the event. Other actions return false, so the default editor handling still runs.
 */
package jp.selrerex.android.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MailEditEditorActionListener implements TextView.OnEditorActionListener {
	MailEditEditorActionListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean result = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			this.activity.performOnLostFocus(v);
			result = true;
		}
		return result;
	}

	final MailEditActivity activity;
}
