/*
 * Click handler that ignores the clicked view and calls showCalendarDay on the owning
 * CalendarWeekUxActivity, bracketed by PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CalendarWeekDayClickListener implements View.OnClickListener {
	final CalendarWeekUxActivity activity;

	CalendarWeekDayClickListener(CalendarWeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long st = PerformanceTimer.start();
		activity.showCalendarDay();
		PerformanceTimer.end(st);
	}
}
