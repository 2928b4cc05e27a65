/*
 * Base class for the mail actions. execute asks MailActionHelper for a mail-edit Intent for the
 * stored address and lets the subclass adjust it through setupIntent. It then starts the Intent
 * from the stored activity, and PerformanceTimer times the whole call.
 */
package jp.selrerex.android.ui.account;

import android.content.Intent;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * mail用executable。
 */
public abstract class AbstractEmailAction implements Executable {
    private final TimerBaseActivity activity;

    private final String mailAddress;

    public AbstractEmailAction(TimerBaseActivity activity, String mailAddress) {
        this.activity = activity;
        this.mailAddress = mailAddress;

    }

    @Override
    public void execute() {

        long start = PerformanceTimer.start();
        Intent emailIntent = MailActionHelper.getPerformClickEmailIntent(activity,mailAddress);
        // A null Intent means the address is empty or new mail is disabled; in that case
        // setupIntent and the launch are both skipped.
        if (emailIntent != null) {
            setupIntent(emailIntent);
            activity.startActivity(emailIntent);
        }
        PerformanceTimer.end(start);
    }

    protected abstract void setupIntent(Intent intent);

}
