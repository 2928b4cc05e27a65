/*
 * Touch handler that passes each event to the Calendar2WeekUxActivity's shared mFlickDetector and
 * returns the detector's result as the consumed flag.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class WeekFlickDetectorListener implements View.OnTouchListener {
	final Calendar2WeekUxActivity activity;

	WeekFlickDetectorListener(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long st = PerformanceTimer.start();
		boolean rc = activity.mFlickDetector.onTouchEvent(event);
		PerformanceTimer.end(st);
		// A false result leaves the event unconsumed, so the view's own handling still receives
		// it.
		return rc;
	}
}
