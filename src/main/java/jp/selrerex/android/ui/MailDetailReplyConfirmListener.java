/*
 * Answers the quote question for the mail at a given row of the activity's mail list. If its full
 * text is not yet fetched, doReplyMail starts first and mNeedQuote records the choice; otherwise
 * replyMail runs at once with the choice.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.android.ui.util.MailAction;

class MailDetailReplyConfirmListener implements YesNoHandler {
	MailDetailReplyConfirmListener(MailDetailActivity parent, int row,
			MailAction mode) {
		this.activity = parent;
		this.index = row;
		this.mode = mode;
	}

	public void performNo() {
		MailMessage item = this.activity.mData.getMailItemList().get(this.index);
		// On No, only a reply to all on a partly fetched mail fetches first; every other case
		// replies at once without a quote.
		if (this.mode != MailAction.REPLY_ALL || item.isGotAll()) {
			this.activity.replyMail(this.mode, false);
		} else {
			this.activity.doReplyMail(this.mode);
			this.activity.mNeedQuote = false;
		}
	}

	public void performYes() {
		MailMessage item = this.activity.mData.getMailItemList().get(this.index);
		if (!item.isGotAll()) {
			// 全文が未取得なら取得してから返信する
			this.activity.doReplyMail(this.mode);
			this.activity.mNeedQuote = true;
		} else {
			this.activity.replyMail(this.mode, true);
		}
	}

	final MailDetailActivity activity;
	final int index;
	final MailAction mode;
}
