/*
 * Logs a debug line when the activity is in debug mode, then calls the activity's checkLogin;
 * meant to be run from the logout timer.
 */
package jp.selrerex.android.ui;

import android.util.Log;

class LogoutTimerCheckRunnable implements Runnable {
    @SuppressWarnings("synthetic-access")
    LogoutTimerCheckRunnable(final TimerBaseActivity activity) {
        this.activity = activity;
    }

    final TimerBaseActivity activity;

    @Override
    public void run() {
        if (this.activity.isDebugMode()) {
            Log.d(this.activity.mMessageTag, "Check LogoutTimer");
        }
        this.activity.checkLogin();
    }
}
