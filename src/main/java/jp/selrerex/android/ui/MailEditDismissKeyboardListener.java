/*
 * Hides the on-screen keyboard for whichever view was clicked, passing that view to
 * dismissInputMethodKey.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditDismissKeyboardListener implements View.OnClickListener {
	MailEditDismissKeyboardListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		this.activity.dismissInputMethodKey(v);
	}

	final MailEditActivity activity;
}
