/*
 * Runnable for Calendar2WeekUxActivity whose run calls PerformanceTimer.start and passes the
 * returned value directly to PerformanceTimer.end.
 */
package jp.selrerex.android.ui.calendar;

import jp.selrerex.android.ui.util.PerformanceTimer;

class WeekTimingRunnable implements Runnable {
	final Calendar2WeekUxActivity activity;

	WeekTimingRunnable(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long st = PerformanceTimer.start();
		PerformanceTimer.end(st);
	}
}
