/*
 * Touch handler for CalendarMonthUxActivity cells. It first logs whether the view is a
 * CalendarCell and whether it is the current selectCell, then lets the shared flick detector claim
 * the event. Otherwise it records selectCell and mFocusedDay on a press and clears selectCell on a
 * move. On a release it calls showCalendarDay when the cell holds a CalendarDay.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.calendar.CalendarCell;

class MonthCellTouchListener2 implements View.OnTouchListener {
	final CalendarMonthUxActivity activity;

	MonthCellTouchListener2(CalendarMonthUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long st = PerformanceTimer.start();
		int action = event.getAction();
		// These debug lines run for every event, before the flick detector sees it.
		PerformanceTimer.debug("(v instanceof CalendarCell) is %s",
				(v instanceof CalendarCell) ? "YES" : "NO");
		PerformanceTimer.debug("v == selectCell is %s",
				(v == activity.selectCell ? "YES" : "NO"));
		if (activity.mFlickDetector.onTouchEvent(event)) {
			PerformanceTimer
					.debug("(mFlickDetector.onTouchEvent(event) true");
		} else if (action == MotionEvent.ACTION_UP) {
			PerformanceTimer.debug("event.getAction() == MotionEvent.ACTION_UP");
			// The release branch casts v to CalendarCell with no instanceof test. A release on a
			// cell whose getCalendarDay is null does nothing.
			CalendarCell calendarCell = (CalendarCell) v;
			if (calendarCell.getCalendarDay() != null) {
				activity.showCalendarDay();
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// An unconsumed move clears the selection recorded on ACTION_DOWN.
			activity.selectCell = null;
		} else if (action == MotionEvent.ACTION_DOWN
				&& (v instanceof CalendarCell)) {
			PerformanceTimer
					.debug("(event.getAction() == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)");
			activity.selectCell = v;
			CalendarCell calendarCell = (CalendarCell) v;
			// The tag must be a Calendar. It is stored as mFocusedDay even for a cell without a
			// CalendarDay, while focus is requested only when a day is present.
			activity.mFocusedDay = (Calendar) v.getTag();
			if (calendarCell.getCalendarDay() != null) {
				calendarCell.requestFocus();
			}
		}
		PerformanceTimer.end(st);
		// Returning true for every action keeps the following events of the gesture arriving here.
		return true;
	}

}
