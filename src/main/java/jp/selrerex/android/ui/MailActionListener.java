package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.view.ActionListener;

/**
 * On an action event, builds an email intent for the stored address through MailActionHelper and
 * starts it from the linkify view activity.
 */
class MailActionListener implements ActionListener {

	final BaseLinkifyViewActivity activity;
	final String mailAddress;

	MailActionListener(BaseLinkifyViewActivity activity, String mailAddress) {
		this.activity = activity;
		this.mailAddress = mailAddress;
	}

	@Override
	public void onActionFired() {
        // The helper decides the intent's action and contents; this listener only launches it.
        Intent intent = MailActionHelper.getPerformClickEmailIntent(this.activity, this.mailAddress);
        this.activity.startActivity(intent);
    }
}
