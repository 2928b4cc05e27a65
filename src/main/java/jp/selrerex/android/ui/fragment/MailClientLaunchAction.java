/*
 * When fired, builds an email Intent for the stored address through MailActionHelper and starts it
 * from the stored activity. ContactItemClickListener creates this action for the mail action
 * sheet.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.view.ActionListener;

class MailClientLaunchAction implements ActionListener {
    final ContactItemClickListener listener;
    final TimerBaseActivity activity;
    final String mailAddress;

    MailClientLaunchAction(ContactItemClickListener listener, TimerBaseActivity activity, String mailAddress) {
        this.listener = listener;
        this.activity = activity;
        this.mailAddress = mailAddress;
    }

    @Override
    public void onActionFired() {
        Intent intent = MailActionHelper.getPerformClickEmailIntent(activity, mailAddress);
        activity.startActivity(intent);
    }
}
