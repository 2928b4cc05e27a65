/*
 * Ties focus to the header state: while the header is open, the body view and the edit and delete
 * buttons cannot take focus, and closing restores it. isOpen returns true unconditionally.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.mail.HeaderStateListener;

class MailEditFocusLockListener implements HeaderStateListener {
	MailEditFocusLockListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void close() {
		this.activity.mBodyView.setFocusable(true);
		this.activity.mEditButton.setFocusable(true);
		this.activity.mDelButton.setFocusable(true);
	}

	public boolean isOpen() {
		return true;
	}

	public void open() {
		this.activity.mBodyView.setFocusable(false);
		this.activity.mEditButton.setFocusable(false);
		this.activity.mDelButton.setFocusable(false);
	}

	final MailEditActivity activity;
}
