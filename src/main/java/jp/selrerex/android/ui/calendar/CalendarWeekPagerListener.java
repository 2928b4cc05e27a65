/*
 * SwipeListener2 callback for CalendarWeekUxActivity that maps a next swipe to show(2) and a
 * previous swipe to show(1), each bracketed by PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.SwipeListener2;

class CalendarWeekPagerListener implements SwipeListener2 {
	final CalendarWeekUxActivity activity;

	CalendarWeekPagerListener(CalendarWeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNext() {
		long st = PerformanceTimer.start();
		activity.show(2);
		PerformanceTimer.end(st);
	}

	@Override
	public void performPrev() {
		long st = PerformanceTimer.start();
		activity.show(1);
		PerformanceTimer.end(st);
	}
}
