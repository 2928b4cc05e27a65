/*
 * Touch handler that passes every event to the CalendarWeekUxActivity's shared mFlickDetector and
 * returns the detector's result.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CalendarWeekFlickDispatchListener implements View.OnTouchListener {
	final CalendarWeekUxActivity activity;

	CalendarWeekFlickDispatchListener(CalendarWeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long st = PerformanceTimer.start();
		boolean rc = activity.mFlickDetector.onTouchEvent(event);
		PerformanceTimer.end(st);
		// When this returns false, the event is not consumed and the view's own touch handling
		// still receives it.
		return rc;
	}
}
