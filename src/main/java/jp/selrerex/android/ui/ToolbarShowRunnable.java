/*
 * Shows the activity's toolbar when run, so the call can be posted from a timer callback.
 */
package jp.selrerex.android.ui;

class ToolbarShowRunnable implements Runnable {

    @SuppressWarnings("synthetic-access")
    ToolbarShowRunnable(final TimerBaseActivity activty) {
        this.activity = activty;
    }

    final TimerBaseActivity activity;

    @Override
    public void run() {
        this.activity.showToolbar();
    }

}
