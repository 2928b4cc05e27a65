/*
 * Touch handler for week cells in CalendarWeekUxActivity. Each event goes first to the activity's
 * shared flick detector. Only a release that the detector does not consume moves focus to the
 * touched cell, stores its ItemTag position and dayOfWeek in the week adapter, and then shows the
 * day.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ItemTag;
import jp.selrerex.android.ui.view.calendar.CalendarCell;

class CalendarWeekCellTouchListener implements View.OnTouchListener {
	final CalendarWeekUxActivity activity;

	CalendarWeekCellTouchListener(CalendarWeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long st = PerformanceTimer.start();
		// フリック検出
		if (!activity.mFlickDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				CalendarCell cell = (CalendarCell) v;
				if (cell != null) {
					cell.requestFocus();
					// cellの現在のfocusを更新
					ItemTag tag = (ItemTag) cell.getTag();
					// setFocus runs before showCalendarDay, so the adapter's focus already names
					// the tapped cell when the day is shown.
					activity.mWeekAdapter.setFocus(tag.position, tag.dayOfWeek);
					activity.showCalendarDay();
				}
			}
		}
		PerformanceTimer.end(st);
		// Returning true for every event, consumed by the detector or not, keeps the rest of the
		// gesture coming to this listener.
		return true;
	}

}
