/*
 * Opens the attribute action sheet for the address at a given row and mode, after moving focus to
 * the body view and hiding the keyboard.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditAttrClickListener implements View.OnClickListener {
	MailEditAttrClickListener(MailEditActivity parent, int row, int mode) {
		this.activity = parent;
		this.index = row;
		this.mode = mode;
	}

	public void onClick(View v) {
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		this.activity.showAttrActionSheet(this.index, this.mode);
	}

	final MailEditActivity activity;
	final int index;
	final int mode;
}
