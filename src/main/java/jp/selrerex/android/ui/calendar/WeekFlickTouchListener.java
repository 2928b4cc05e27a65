/*
 * Touch handler that sends every event to the shared mFlickDetector of the owning
 * Calendar2WeekUxActivity.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class WeekFlickTouchListener implements View.OnTouchListener {
	final Calendar2WeekUxActivity activity;

	WeekFlickTouchListener(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long st = PerformanceTimer.start();
		boolean rc = activity.mFlickDetector.onTouchEvent(event);
		PerformanceTimer.end(st);
		// The view consumes an event only when the detector reports it handled; otherwise normal
		// touch handling continues.
		return rc;
	}
}
