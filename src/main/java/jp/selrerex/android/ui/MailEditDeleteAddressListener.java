/*
 * Removes the address at a given row of a given list mode from the mail being edited, after moving
 * focus to the body and hiding the keyboard.
 */
package jp.selrerex.android.ui;

import android.view.View;

class MailEditDeleteAddressListener implements View.OnClickListener {
	/**
	 * The constructor takes mode before row, the reverse of MailEditAttrClickListener.
	 */
	MailEditDeleteAddressListener(MailEditActivity parent, int mode, int row) {
		this.activity = parent;
		this.index = row;
		this.mode = mode;
		this.targetIndex = this.index;
		this.targetMode = this.mode;
	}

	public void onClick(View v) {
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		this.activity.deleteAddressFromList(this.targetMode, this.targetIndex);
	}

	final MailEditActivity activity;
	final int index;
	final int mode;
	int targetIndex;
	int targetMode;
}
