/*
 * Bridges the toolbar timer to the activity: each onTimeArrived posts the notifier to mRootView,
 * so it runs on that view's UI thread. While mRootView is null, the tick is dropped, not queued.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.TimeArrivedListener;

class ToolbarTimerListener implements TimeArrivedListener {

    @SuppressWarnings("synthetic-access")
    ToolbarTimerListener(final TimerBaseActivity baseActivty, final Runnable notifer) {
        this.activity = baseActivty;
        this.toolbarTimerNotifier = notifer;
    }

    final TimerBaseActivity activity;
    final Runnable toolbarTimerNotifier;

    @Override
    public void onTimeArrived() {
        if (this.activity.mRootView != null) {
            this.activity.mRootView.post(this.toolbarTimerNotifier);
        }
    }

}
