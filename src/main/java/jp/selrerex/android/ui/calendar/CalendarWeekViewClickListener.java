/*
 * Click handler that calls show(1) on the owning CalendarWeekUxActivity, the same argument a
 * previous swipe passes, bracketed by PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CalendarWeekViewClickListener implements View.OnClickListener {
	final CalendarWeekUxActivity activity;

	CalendarWeekViewClickListener(CalendarWeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long st = PerformanceTimer.start();
		activity.show(1);
		PerformanceTimer.end(st);
	}
}
