/*
 * A Runnable posted to the main looper. It creates a CalendarAsyncTask observed by
 * weeklyCalendarTask, stores it in task.mAsyncTaskForGetSchedulesOutline for the identity check on
 * its result, and executes it with the API, the request and WEEKLY. WeeklyCalendarTask passes
 * itself for both task parameters.
 */
package jp.selrerex.android.data.calendar;

import jp.selrerex.common.data.calendar.CalendarFetchRequest;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;

class WeeklyTaskStarter implements Runnable {
    final WeeklyCalendarTask task;
    final WeeklyCalendarTask weeklyCalendarTask;
    final ScheduleApi calendarAction;
    final CalendarFetchRequest request;

    WeeklyTaskStarter(WeeklyCalendarTask task, WeeklyCalendarTask weeklyCalendarTask,
            ScheduleApi calendarAction, CalendarFetchRequest request) {
        this.task = task;
        this.weeklyCalendarTask = weeklyCalendarTask;
        this.calendarAction = calendarAction;
        this.request = request;
    }

    @Override
    public void run() {
        task.mAsyncTaskForGetSchedulesOutline = new CalendarAsyncTask(weeklyCalendarTask);
        task.mAsyncTaskForGetSchedulesOutline.execute(calendarAction, request,
                RecurrenceFrequency.WEEKLY);
    }
}
