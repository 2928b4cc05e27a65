/*
 * Bridges the logout timer to the activity: each onTimeArrived posts the given notifier to the
 * activity's mHandler, so it runs on that handler's thread rather than inside the timer callback.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.TimeArrivedListener;

class LogoutTimerListener implements TimeArrivedListener {

    @SuppressWarnings("synthetic-access")
    LogoutTimerListener(final TimerBaseActivity baseActivty, final Runnable notifer) {
        this.activity = baseActivty;
        this.logoutTimerNotifier = notifer;
    }

    final TimerBaseActivity activity;
    final Runnable logoutTimerNotifier;

    @Override
    public void onTimeArrived() {
        this.activity.mHandler.post(this.logoutTimerNotifier);
    }

}
