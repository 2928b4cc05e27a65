/*
 * Click handler that shows the meeting response action sheet, built again by the fragment on each
 * click.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * 会議返信の選択肢を表示する
 */
class MeetingResponseClickListener implements View.OnClickListener {
	private final MailDetailFragment fragment;

	MeetingResponseClickListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		fragment.showActionSheet(fragment.prepareMeetinResponseActionSheet());
	}
}
