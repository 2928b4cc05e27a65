/*
 * Runnable posted to the week list. When it runs, it passes the activity's current schedule
 * response to existPollingResponse.
 */
package jp.selrerex.android.ui.calendar;

import jp.selrerex.android.ui.util.PerformanceTimer;

class PollingResponseTask
implements Runnable {
    final CalendarWeekUxActivity activity;

    PollingResponseTask(CalendarWeekUxActivity calendarWeekUxActivity) {
        this.activity = calendarWeekUxActivity;
    }

    @Override
    public void run() {
        long st = PerformanceTimer.start();
        this.activity.existPollingResponse(this.activity.getScheduleResponse());
        PerformanceTimer.end(st);
    }
}
