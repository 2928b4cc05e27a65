/*
 * Bridges the security-violation timer to the activity: each onTimeArrived posts the given
 * runnable to the activity's mHandler, so the check runs on that handler's thread.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.TimeArrivedListener;

class SecurityViolationTimerListener implements TimeArrivedListener {

    @SuppressWarnings("synthetic-access")
    SecurityViolationTimerListener(final TimerBaseActivity baseActivty,
            final Runnable runner) {
        this.activity = baseActivty;
        this.checkViolation = runner;
    }

    final TimerBaseActivity activity;
    final Runnable checkViolation;

    @Override
    public void onTimeArrived() {
        this.activity.mHandler.post(this.checkViolation);
    }

}
