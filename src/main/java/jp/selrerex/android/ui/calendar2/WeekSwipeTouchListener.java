/*
 * Hands every touch to the week flick detector and returns its answer, so a touch is consumed only
 * when it forms part of a flick.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class WeekSwipeTouchListener implements OnTouchListener {

	final Calendar2WeekActivity activity;

	WeekSwipeTouchListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.mFlickDetector.onTouchEvent(event);
	}

}
