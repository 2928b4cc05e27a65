/*
 * Click handler that calls show(1) on the owning Calendar2WeekUxActivity, bracketed by
 * PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class WeekViewClickListener implements View.OnClickListener {
	final Calendar2WeekUxActivity activity;

	WeekViewClickListener(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long st = PerformanceTimer.start();
		activity.show(1);
		PerformanceTimer.end(st);
	}
}
