/*
 * Touch handler for Calendar2WeekUxActivity week cells. The shared flick detector gets the first
 * claim on each event, and a press is consumed so that the release arrives. On release, the cell's
 * CalendarDay decides the action: STATUS_NOT_YET and STATUS_PART_OF start a weekly schedule fetch
 * for the cell's member index, and STATUS_GOT focuses the cell and calls showCalendarDay.
 */
package jp.selrerex.android.ui.calendar;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.common.exception.CommunicationException;

class WeekCellTouchListener implements View.OnTouchListener {
	final Calendar2WeekUxActivity activity;

	WeekCellTouchListener(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		long st = PerformanceTimer.start();
		// フリック検出
		boolean rc = false;
		if (activity.mFlickDetector.onTouchEvent(event)) {
			// 処理を終了しイベントを拾わせない
			rc = true;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming ACTION_DOWN makes the framework deliver the later ACTION_UP to this
			// listener.
			rc = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// get CalendarDay from selected cell
			CalendarDay day = activity.mWeekAdapter.getCalendarDay(v);
			// The cast runs before the null check on day, so v must be a CalendarCell even when
			// the adapter finds no day.
			CalendarCell cell = (CalendarCell) v;
			if (day != null) {
				// 選択されたセルのCalendarDayの状況で処理分岐
				switch (day.getStatus()) {
				case CalendarDay.STATUS_NOT_YET:
				case CalendarDay.STATUS_PART_OF:
					try {
						// get schedule
						activity.startGetWeeklySchedulesOutlineForNotYet(day
								.getDate(), activity.mWeekAdapter.getMemberIndex(v));
					} catch (CommunicationException e) {
						// A CommunicationException from starting the fetch is not propagated; the
						// activity is halted through haltByLostMemory.
						activity.haltByLostMemory();
					}
					break;
				case CalendarDay.STATUS_GOT:
					// set focus and show the calendar day
					cell.requestFocus();
					activity.showCalendarDay();
					break;
				default:
					break;
				}
			}
			// ACTION_UP is consumed whether or not a day was found; other actions such as a move
			// return false.
			rc = true;
		}
		PerformanceTimer.end(st);
		return rc;
	}
}
