/*
 * Touch handler for month cells that lets the flick detector see each event first.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class MonthTouchListener implements OnTouchListener {

	final Calendar2MonthActivity activity;

	MonthTouchListener(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean result = true;

		// A recognised flick is consumed here and never counts as a cell tap.
		if (activity.mFlickDetector.onTouchEvent(event) == true) {
			// フリック操作のみ受け付ける
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {

			// Only a non-flick release counts as a tap, and onTouchCell's return value decides
			// whether it is consumed. Down and move events return true.
			result = activity.onTouchCell(v);

		}

		return result;
	}

}
