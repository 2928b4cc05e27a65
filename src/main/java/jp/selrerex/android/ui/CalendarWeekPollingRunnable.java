/*
 * When run, passes the week activity's current schedule response to existPollingResponse.
 */
package jp.selrerex.android.ui;

class CalendarWeekPollingRunnable implements Runnable
{
    CalendarWeekPollingRunnable(CalendarWeekActivity activity)
    {
        this.activity = activity;
    }

    final CalendarWeekActivity activity;

    @Override
    public void run()
    {
        activity.existPollingResponse(activity.getScheduleResponse());

    }
}
