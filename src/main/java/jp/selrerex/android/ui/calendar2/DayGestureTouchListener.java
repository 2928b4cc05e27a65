/*
 * Lets a recognised gesture on the day's schedule list mark the row under the touch point as
 * deletable.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ListView;

class DayGestureTouchListener implements OnTouchListener {

	final Calendar2DayActivity activity;

	final GestureDetector detector;

	DayGestureTouchListener(Calendar2DayActivity activity, GestureDetector detector) {
		this.activity = activity;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Only an event the detector recognises marks a row and consumes the touch. Returning
		// false for anything else leaves ordinary list scrolling and taps to the list.
		if (detector.onTouchEvent(event)) {
			int viewIndex = activity.mListView.pointToPosition((int) event.getX(), (int) event.getY());

			// pointToPosition gives INVALID_POSITION when the point lies outside every row, so no
			// row is marked then.
			if (viewIndex != ListView.INVALID_POSITION) {
				activity.mAdapter.setItemCanDelete(viewIndex);
			}
			result = true;
		}

		return result;
	}

}
