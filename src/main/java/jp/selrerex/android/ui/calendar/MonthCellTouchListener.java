/*
 * Touch handler that tracks a press across events on Calendar2MonthUxActivity month cells. The
 * shared flick detector gets the first claim on each event. A press on a CalendarCell records it
 * as selectCell and stores its tag as mFocusedDay, a move clears selectCell, and a release passes
 * the view to onTouchCell.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.calendar.CalendarCell;

class MonthCellTouchListener implements View.OnTouchListener {
	final Calendar2MonthUxActivity activity;

	MonthCellTouchListener(Calendar2MonthUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long st = PerformanceTimer.start();
		int action = event.getAction();
		// An event the detector consumes is only logged, so it causes no selection, clearing or
		// tap handling.
		if (activity.mFlickDetector.onTouchEvent(event)) {
			PerformanceTimer
					.debug("(mFlickDetector.onTouchEvent(event) true");
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.onTouchCell(v);
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Any move the detector does not consume clears the selection made on ACTION_DOWN.
			activity.selectCell = null;
		} else if (action == MotionEvent.ACTION_DOWN
				&& (v instanceof CalendarCell)) {
			PerformanceTimer
					.debug("(event.getAction() == MotionEvent.ACTION_DOWN && (v instanceof CalendarCell)");
			activity.selectCell = v;
			CalendarCell calendarCell = (CalendarCell) v;
			// The tag must be a Calendar, or this cast throws ClassCastException. selectCell and
			// mFocusedDay are set even when the cell has no CalendarDay; only the focus request
			// depends on it.
			activity.mFocusedDay = (Calendar) v.getTag();
			if (calendarCell.getCalendarDay() != null) {
				calendarCell.requestFocus();
			}
		}
		PerformanceTimer.end(st);
		// Always returning true keeps the later events of the gesture coming to this listener.
		return true;
	}

}
