/*
 * A Runnable posted to the main looper. It creates a CalendarAsyncTask observed by
 * monthlyCalendarTask and stores it in task.mAsyncTaskForGetSchedulesOutline, where the result is
 * matched later. It then executes that task with the API, the request and MONTHLY.
 * MonthlyCalendarTask passes itself as both task and monthlyCalendarTask.
 */
package jp.selrerex.android.data.calendar;

import jp.selrerex.common.data.calendar.CalendarFetchRequest;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;

class MonthlyTaskStarter implements Runnable {
    final MonthlyCalendarTask task;
    final MonthlyCalendarTask monthlyCalendarTask;
    final ScheduleApi calendarAction;
    final CalendarFetchRequest request;

    MonthlyTaskStarter(MonthlyCalendarTask task, MonthlyCalendarTask monthlyCalendarTask,
            ScheduleApi calendarAction, CalendarFetchRequest request) {
        this.task = task;
        this.monthlyCalendarTask = monthlyCalendarTask;
        this.calendarAction = calendarAction;
        this.request = request;
    }

    @Override
    public void run() {
        task.mAsyncTaskForGetSchedulesOutline = new CalendarAsyncTask(monthlyCalendarTask);
        task.mAsyncTaskForGetSchedulesOutline.execute(calendarAction, request, RecurrenceFrequency.MONTHLY);
    }
}
