/*
 * Asks for confirmation before removing the quoted text from the mail being edited. Focus moves to
 * the body and the keyboard is hidden first, then a Yes/No dialog is shown whose Yes handler,
 * MailEditQuoteDeleteConfirmListener, reaches the activity through this listener.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class MailEditQuoteDeleteClickListener implements View.OnClickListener {
	MailEditQuoteDeleteClickListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		String title = this.activity.getString(StringIds2.YesNo_NoticeTitle);
		String message = this.activity.getString(
				StringIds2.YesNo_QuoteDelete_ConfirmMessage);
		YesNoHandler callback = new MailEditQuoteDeleteConfirmListener(this);
		this.activity.showYesNoDialog(title, message, callback);
	}

	final MailEditActivity activity;
}
