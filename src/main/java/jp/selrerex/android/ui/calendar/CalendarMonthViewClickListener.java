/*
 * Click handler that calls show(2) on the owning CalendarWeekUxActivity, with the call bracketed
 * by PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CalendarMonthViewClickListener implements View.OnClickListener {
	final CalendarWeekUxActivity activity;

	CalendarMonthViewClickListener(CalendarWeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long st = PerformanceTimer.start();
		activity.show(2);
		PerformanceTimer.end(st);
	}
}
