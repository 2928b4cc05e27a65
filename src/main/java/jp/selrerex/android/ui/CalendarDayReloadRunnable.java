/*
 * Reloads the day activity's schedules for its current target date when run.
 */
package jp.selrerex.android.ui;

class CalendarDayReloadRunnable implements Runnable {
	final CalendarDayActivity activity;
	
	CalendarDayReloadRunnable(CalendarDayActivity that) {
		activity = that;
	}

	@Override
	public void run() {
		activity.doGetScheduleDay(activity.mTargetDate, CalendarDayActivity.STATUS_GET_SCHEDULE_DAY);
	}
}
