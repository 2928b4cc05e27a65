/*
 * Task that sets the fragment's status icon for the mail fixed at construction, so a later change
 * of the fragment's target does not affect it.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.common.data.mail.MailMessage;

/**
 * アイコン表示処理
 */
class MailStatusItemRunnable implements Runnable {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	/** 操作対象メールアイテム */
	final MailMessage item;

	MailStatusItemRunnable(final MailDetailFragment fragment,
			final MailMessage item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void run() {
		fragment.mMailStatusView
				.setImageResource(fragment.getMailState(item));
	}
}
