/*
 * Passes every touch to the week flick detector and consumes the event only when the detector
 * handles it, so all other touches still reach the view.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class WeekFlickTouchListener implements OnTouchListener {

	final Calendar2WeekActivity activity;

	WeekFlickTouchListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// フリック操作のみ受け付ける
		return activity.mFlickDetector.onTouchEvent(event);
	}

}
