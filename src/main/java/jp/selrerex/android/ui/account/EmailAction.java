/*
 * Mail action whose setupIntent leaves the mail-edit Intent from MailActionHelper unchanged before
 * it is started.
 */
package jp.selrerex.android.ui.account;

import android.content.Intent;

import jp.selrerex.android.ui.TimerBaseActivity;

final class EmailAction extends AbstractEmailAction {
    EmailAction(TimerBaseActivity activity, String mailAddress) {
        super(activity, mailAddress);
    }

    @Override
    protected void setupIntent(Intent intent)
    {
        //do noting
    }

}
