/*
 * Watches touches on the day list for a gesture and marks the schedule row under that gesture as
 * deletable.
 */
package jp.selrerex.android.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

class CalendarDayTouchListener implements View.OnTouchListener {
	final CalendarDayActivity activity;
	final GestureDetector detector;
	
	CalendarDayTouchListener(CalendarDayActivity activity, GestureDetector detector) {
		this.activity = activity;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Only when the detector recognises its gesture is the touch point mapped to a list row;
		// touches outside any row mark nothing, but they are still consumed.
		if(this.detector.onTouchEvent(event) == true) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			int pos = activity.mListView.pointToPosition(x, y);
			if(pos != ListView.INVALID_POSITION) {
				activity.mAdapter.setItemCanDelete(pos);
			}
			result = true;
			return result;
		}
		// Other touches return false, so the list handles them normally.
		return result;
	}
}
