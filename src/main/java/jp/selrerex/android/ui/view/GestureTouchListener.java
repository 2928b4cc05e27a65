/*
 * Each touch goes to a shared GestureDetector first; a recognized gesture consumes it, and any
 * other touch moves focus to the touched view.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final CalendarWeekAdapter calendarWeekAdapter;

	final GestureDetector touchGesutreDetector;

	GestureTouchListener(CalendarWeekAdapter calendarWeekAdapter,
			GestureDetector gestureDetector) {
		this.calendarWeekAdapter = calendarWeekAdapter;
		this.touchGesutreDetector = gestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// フリック イベント オブジェクトによる イベント処理
		if (touchGesutreDetector != null
				&& touchGesutreDetector.onTouchEvent(event)) {
			// ジェスチャーを検知したときは、ここでは何も処理しない

			return true;
		}

		// 現在選択しているViewにフォーカスの指定
		v.requestFocus();

		// Returning false lets the view's normal press and click handling still run.
		return false;
	}
}
