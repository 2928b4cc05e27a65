/*
 * Key handler for Calendar2WeekUxActivity cells that acts only when a confirm key is released. A
 * STATUS_NOT_YET or STATUS_PART_OF day starts a weekly schedule fetch for the cell's date and
 * member index. A STATUS_GOT day focuses the cell and calls showCalendarDay.
 */
package jp.selrerex.android.ui.calendar;

import android.view.KeyEvent;
import android.view.View;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.calendar.CalendarCell;
import jp.selrerex.common.exception.CommunicationException;

class WeekKeyListener implements View.OnKeyListener {
	final Calendar2WeekUxActivity activity;

	WeekKeyListener(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (TimerBaseActivity.isConfirmKey(event.getKeyCode())) {
				// get CalendarDay from selected cell
				CalendarDay day = activity.mWeekAdapter.getCalendarDay(v);
				CalendarCell cell = (CalendarCell) v;
				// A cell with no CalendarDay ends handling here, after the cast to CalendarCell
				// has already run.
				if (day == null) {
					return false;
				}
				// 選択されたセルのCalendarDayの状況で処理分岐
				switch (day.getStatus()) {
				case CalendarDay.STATUS_NOT_YET:
				case CalendarDay.STATUS_PART_OF:
					try {
						// get schedule
						activity.startGetWeeklySchedulesOutlineForNotYet(
								day.getDate(),
								activity.mWeekAdapter.getMemberIndex(v));
					} catch (CommunicationException e) {
						// A CommunicationException from starting the fetch halts the activity
						// through haltByLostMemory instead of propagating.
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
		}
		// Every path returns false, so each key event, including a confirm key that was acted on,
		// stays unconsumed for other handling.
		return false;
	}
}
