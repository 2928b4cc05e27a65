/*
 * Moves the day view to today by using cached day data from the schedule index, or by fetching
 * today's schedules from the server.
 */
package jp.selrerex.android.ui;

import java.util.Calendar;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.ScheduleDates;

class CalendarDayTodayActionListener implements ActionListener {
	final CalendarDayActivity activity;

	CalendarDayTodayActionListener(CalendarDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		Calendar today = ScheduleDates.getBaseDate(ScheduleDates.BASE_DAY);
		DaySchedules data = activity.getScheduleIndex().getDayData(today);
		// Cached data is stored in mDayData either way; if it reports more entries it is fetched
		// again, and otherwise the view is built from the cache.
		if(data != null) {
			activity.mDayData = data;
			if(activity.mDayData.isMore()) {
				activity.doGetScheduleDay(today, CalendarDayActivity.STATUS_GET_SCHEDULE_DAY);
			} else {
				activity.initContentDayView();
			}
		} else {
			// When nothing is cached for today, the schedules are fetched.
			activity.doGetScheduleDay(today, CalendarDayActivity.STATUS_GET_SCHEDULE_DAY);
		}
	}
}
