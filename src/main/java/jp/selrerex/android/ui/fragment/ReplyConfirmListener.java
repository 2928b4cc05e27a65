/*
 * Handles the yes or no answer to the quote prompt for one reply mode. When the mail at the
 * fragment's index lacks its full text, it fetches the text first and records in mNeedQuote
 * whether to quote. Otherwise it replies at once.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.common.data.mail.MailMessage;

/**
 * 引用認可ダイアログのyes/noを判別する
 */
class ReplyConfirmListener implements YesNoHandler {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	/** 返信時のモード */
	private final MailAction mode;

	ReplyConfirmListener(final MailDetailFragment fragment, final MailAction mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public void performNo() {
		final MailMessage msg = fragment.mData.getMailItemList().get(
				fragment.mIndex);
		// When quoting is declined, only reply-all fetches the full text first. Other modes reply
		// at once without it.
		if (mode == MailAction.REPLY_ALL && !msg.isGotAll()) {
			// 全文取得済みではない場合、全文を取得してから全返信
			fragment.doReplyMail(mode);
			fragment.mNeedQuote = false;
		} else {
			fragment.replyMail(mode, false);
		}
	}

	@Override
	public void performYes() {
		final MailMessage msg = fragment.mData.getMailItemList().get(
				fragment.mIndex);
		// Quoting needs the full text in every mode, so any mail not yet fully fetched is fetched
		// first.
		if (!msg.isGotAll()) {
			// 全文取得済みではない場合、全文を取得してから現在のモードで返信
			fragment.doReplyMail(mode);
			fragment.mNeedQuote = true;
		} else {
			fragment.replyMail(mode, true);
		}
	}
}
