/*
 * Click handler that calls show(2) on the owning Calendar2WeekUxActivity, bracketed by
 * PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class WeekModeClickListener implements View.OnClickListener {
	final Calendar2WeekUxActivity activity;

	WeekModeClickListener(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long st = PerformanceTimer.start();
		activity.show(2);
		PerformanceTimer.end(st);
	}
}
