/*
 * Runs after layout to measure the status bar and choose a default focused day. It then builds the
 * month view and applies the stored polling data.
 */
package jp.selrerex.android.ui;

import android.graphics.Rect;

import jp.selrerex.common.data.schedule.ScheduleDates;

class CalendarMonthLayoutRunnable implements Runnable
{
	CalendarMonthLayoutRunnable(CalendarMonthActivity activity)
	{
		this.activity = activity;
	}

	final CalendarMonthActivity activity;

	@Override
	public void run()
	{
		Rect outRect = new Rect();
		activity.mListView.getWindowVisibleDisplayFrame(outRect);

		// When the visible frame starts at zero, the height comes from the bottom gap instead,
		// e.g. display 1280 and bottom 1230 give 50.
		if (outRect.top != 0)
		{
			activity.mStatusBarHeight = outRect.top;
		}
		else
		{
			activity.mStatusBarHeight = activity.mDisplayHeight - outRect.bottom;
		}
		if (activity.mFocusedDay == null)
		{
			// The current month defaults to today, and any other month defaults to its target
			// date.
			if (activity.mTargetMonth.equals(ScheduleDates.getBaseDate(ScheduleDates.BASE_MONTH)))
			{
				activity.mFocusedDay = ScheduleDates.getBaseDate(ScheduleDates.BASE_DAY);
			}
			else
			{
				activity.mFocusedDay = activity.mTargetMonth;
			}
		}
		activity.initMonthView();
		activity.existPollingResponse(CalendarMonthActivity.mData);

	}

}
