/*
 * Touch handler for week cells. The flick detector sees every event first, and a non-flick release
 * counts as a cell tap.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class WeekTouchListener implements OnTouchListener {

	final Calendar2WeekActivity activity;

	WeekTouchListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;

		if (activity.mFlickDetector.onTouchEvent(event) == true) {
			// フリック操作のみ受け付ける
			result = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// フリックで用いるACTION_DOWN以外のみ他の処理で受け付ける
			result = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Down is consumed so that the later moves and the release keep reaching this
			// listener. The tap fires on release, after the detector has seen the whole gesture.
			result = true;
			activity.onTouchCell(v);
		}

		return result;
	}

}
