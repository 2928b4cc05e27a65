/*
 * Mail action whose empty setupIntent launches the mail-edit Intent unchanged. showMailActionSheet
 * uses it when the caller passes no Executable.
 */
package jp.selrerex.android.ui.account;

import android.content.Intent;

import jp.selrerex.android.ui.TimerBaseActivity;

final class MailtoAction extends AbstractEmailAction {
    MailtoAction(TimerBaseActivity activity, String mailAddress) {
        super(activity, mailAddress);
    }

    @Override
    protected void setupIntent(Intent intent) {
    }
}
