/*
 * Shows an action sheet of meeting response choices, which the fragment builds again on every
 * click.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * 会議返信の選択肢を表示する
 */
class MeetingResponseButtonListener implements View.OnClickListener {
	private final MailDetailFragment fragment;

	MeetingResponseButtonListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		fragment.showActionSheet(fragment.prepareMeetinResponseActionSheet());
	}
}
