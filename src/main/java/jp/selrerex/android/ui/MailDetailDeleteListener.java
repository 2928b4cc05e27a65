/*
 * Asks the user to confirm deleting the shown mail; the dialog's Yes button reaches doDeleteMail
 * through MailDetailDeleteConfirmListener, which holds this listener as its parent.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ItemActionListener;

class MailDetailDeleteListener implements ItemActionListener {
	MailDetailDeleteListener(MailDetailActivity parent) {
		this.activity = parent;
	}

	public void onActionFired() {
		String title = this.activity.getString(
				StringIds2.MailDetail_DeleteMailTitle);
		String message = this.activity.getString(
				StringIds2.MailDetail_DeleteMail);
		// The callback reads the activity from this listener's field.
		YesNoHandler callback = new MailDetailDeleteConfirmListener(this);
		this.activity.showYesNoDialog(title, message, callback);
	}

	final MailDetailActivity activity;
}
