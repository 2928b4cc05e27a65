/*
 * Sends touches on the month view to the flick detector first; any other touch gives the view
 * focus.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CalendarMonthTouchListener implements View.OnTouchListener {
	final CalendarMonthActivity activity;
	
	CalendarMonthTouchListener(CalendarMonthActivity that) {
		activity = that;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        long touchstart = PerformanceTimer.start();
        try {
	        // Both paths return true, so every touch is consumed.
	        if(activity.mFlickDetector.onTouchEvent(event)) return true;
	        v.requestFocus();
	        return true;
        } finally {
        	PerformanceTimer.end(touchstart);
        }
	}
}
