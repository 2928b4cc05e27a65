/*
 * Click handler that asks the mail detail fragment to fetch the attachment list for the current
 * mail.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * 添付ファイル一覧の表示
 */
class AttachListClickListener implements View.OnClickListener {
	private final MailDetailFragment fragment;

	AttachListClickListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.doGetAttachList();
	}
}
