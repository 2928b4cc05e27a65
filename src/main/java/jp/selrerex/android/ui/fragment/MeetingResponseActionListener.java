/*
 * Action for one meeting response kind. It stores the target mail's message id together with that
 * kind on the fragment, then starts a plain reply without quoting. It does nothing without a
 * target mail.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.data.state.MeetingResponseData;
import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.MeetingResponseType;

/** 会議通知返信アクション */
class MeetingResponseActionListener implements ActionListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	/** 会議返信の種別 */
	private final MeetingResponseType meetingResponseType;

	MeetingResponseActionListener(final MailDetailFragment fragment,
			final MeetingResponseType type) {
		this.fragment = fragment;
		this.meetingResponseType = type;
	}

	@Override
	public void onActionFired() {
		if (fragment.mTargetItem != null) {
			// Each firing replaces any response data stored earlier.
			fragment.mMeetingResponseData = new MeetingResponseData(
					fragment.mTargetItem.getMessageId(), meetingResponseType);
			fragment.replyMail(MailAction.REPLY, false);
		}
	}
}
