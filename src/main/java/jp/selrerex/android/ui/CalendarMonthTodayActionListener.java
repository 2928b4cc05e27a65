/*
 * Moves the month view to today, either by reusing the calendar data already held or by fetching
 * today's month.
 */
package jp.selrerex.android.ui;

import java.util.Calendar;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.schedule.ScheduleDates;

class CalendarMonthTodayActionListener implements ActionListener{
	final CalendarMonthActivity activity;

	CalendarMonthTodayActionListener(CalendarMonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		Calendar today = ScheduleDates.getBaseDate(ScheduleDates.BASE_DAY);
		int numDisplayMonth = activity.getNumOfDisplayMonth();

		// If today is not in the index map, the target day and focus are set to today and today's
		// month is fetched.
		if(activity.mIndexMap.hasCalendar(today)) {
			// Only the month field is compared, and a matching month just moves focus onto today's
			// day view.
			if(today.get(Calendar.MONTH) != activity.mTargetMonth.get(Calendar.MONTH)) {
				// For a different month, a multi-month display fetches the month again, while a
				// one-month display rebuilds its view from the data already held.
				if(numDisplayMonth != 1) {
					activity.mTargetDay = today;
					activity.mFocusedDay = today;
					activity.doGetScheduleMonth(ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH));
				} else {
					activity.mFocusedDay = today;
					activity.mTargetMonth = ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH);
					activity.initMonthView();
				}
			} else {
				activity.requestFocusOnDayView(today);
			}
		} else {
			activity.mTargetDay = today;
			activity.mFocusedDay = today;
			activity.doGetScheduleMonth(ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH));
		}
	}
}
