/*
 * Link click handler that asks the mail detail fragment to fetch the attachment list for the
 * current mail.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * 添付ファイル一覧の取得
 */
class AttachListLinkListener implements View.OnClickListener {
	private final MailDetailFragment fragment;

	AttachListLinkListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.doGetAttachList();
	}
}
