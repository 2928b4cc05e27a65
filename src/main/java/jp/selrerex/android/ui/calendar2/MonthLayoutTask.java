/*
 * Measures the status bar height from the list's visible window frame and picks a default focused
 * day when none is set. It then builds the month view.
 */
package jp.selrerex.android.ui.calendar2;

import android.graphics.Rect;

import jp.selrerex.common.data.schedule.ScheduleDates;

class MonthLayoutTask implements Runnable {

	final Calendar2MonthActivity activity;

	MonthLayoutTask(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Rect rect = new Rect();
		activity.mListView.getWindowVisibleDisplayFrame(rect);
		// A non-zero top inset is taken as the status bar height. When the top is 0, the height is
		// derived as display height minus visible bottom, for example 1920 - 1845 = 75.
		if (rect.top != 0) {
			activity.mStatusBarHeight = rect.top;
		}
		else {
			activity.mStatusBarHeight = activity.mDisplayHeight - rect.bottom;
		}

		if (activity.mFocusedDay == null) {
			// base date type 1: month, 3: day
			if (activity.mTargetMonth.equals(ScheduleDates.getBaseDate(1)) == true) {
				// The base day is used only when the target month equals the base month. Any other
				// month is focused on mTargetMonth itself.
				activity.mFocusedDay = ScheduleDates.getBaseDate(3);
			}
			else {
				activity.mFocusedDay = activity.mTargetMonth;
			}
		}

		activity.initMonthView();
	}

}
