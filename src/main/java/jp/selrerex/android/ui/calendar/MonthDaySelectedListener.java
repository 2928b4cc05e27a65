/*
 * DaySelectListener for CalendarMonthUxActivity that ignores the selected Schedule2 and calls
 * showCalendarDay on the activity, bracketed by PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.calendar.DaySelectListener;
import jp.selrerex.common.data.schedule.Schedule2;

class MonthDaySelectedListener extends DaySelectListener {
	final CalendarMonthUxActivity activity;

	MonthDaySelectedListener(CalendarMonthUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDaySelected(Schedule2 schedule) {
		long st = PerformanceTimer.start();
		activity.showCalendarDay();
		PerformanceTimer.end(st);
	}
}
