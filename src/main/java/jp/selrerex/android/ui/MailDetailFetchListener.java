/*
 * Fetches a given mail's body: it switches the detail screen to SHOW_BODY, shows a network dialog,
 * then starts doGetMail with GET_MAIL, in that order.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.mail.MailMessage;

class MailDetailFetchListener implements ActionListener {
	MailDetailFetchListener(MailDetailActivity parent, MailMessage item) {
		this.activity = parent;
		this.item = item;
	}

	public void onActionFired() {
		this.activity.mShowMode = MailDetailActivity.SHOW_BODY;
		String displayMessage = this.activity.getString(
				StringIds2.NetDialog_GetMail);
		this.activity.showNetDialog(displayMessage);
		this.activity.doGetMail(this.item, MailDetailActivity.GET_MAIL);
	}

	final MailDetailActivity activity;
	/**
	 * The mail passed in at construction is the one fetched, not whatever the activity targets
	 * later.
	 */
	final MailMessage item;
}
