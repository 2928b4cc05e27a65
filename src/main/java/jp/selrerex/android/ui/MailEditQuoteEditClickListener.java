/*
 * Confirms the quote-edit action: after focus moves to the body and the keyboard hides, a Yes/No
 * dialog is shown whose message format is filled with 500, and Yes is handled by
 * MailEditQuoteEditConfirmListener via this listener.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class MailEditQuoteEditClickListener implements View.OnClickListener {
	MailEditQuoteEditClickListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onClick(View v) {
		this.activity.mBodyView.requestFocus();
		this.activity.dismissInputMethodKey(this.activity.mBodyBtn);
		String title = this.activity.getString(StringIds2.YesNo_NoticeTitle);
		String message = String.format(this.activity.getString(
				StringIds2.YesNo_QuoteEdit_ConfirmMessage),
				500);
		YesNoHandler callback = new MailEditQuoteEditConfirmListener(this);
		this.activity.showYesNoDialog(title, message, callback);
	}

	final MailEditActivity activity;
}
