/*
 * When a day cell in the month grid gains focus, records that day as the focused day and fills the
 * schedule list below it. The list comes from the cached month map. The date is read from the
 * cell's view tag. Untagged cells and dates outside the target month are ignored, so focusing a
 * spill-over day from a neighbouring month changes nothing.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.resources.StringIds2;

class MonthFocusChangeListener implements OnFocusChangeListener {

	final Calendar2MonthActivity activity;

	MonthFocusChangeListener(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus == true) {

			Calendar day = (Calendar) v.getTag();

			// The bounds are rebuilt from mTargetMonth on every focus, so after paging, the same
			// tag can fall in or out of range.
			Calendar minDay = CalendarUtils.createBeginningOfMonth(activity.mTargetMonth);
			Calendar maxDay = CalendarUtils.createEndOfMonth(activity.mTargetMonth);
			if (day == null || (day.before(minDay) == true || day.after(maxDay) == true)) {
				return;
			}

			// A clone is stored so that later changes to the cell's tag Calendar cannot move the
			// focused day.
			activity.mFocusedDay = (Calendar) day.clone();

			CalendarDay calendarDay = activity.mCalendarMonthMap.getCalendarDay(activity.mFocusedDay);
			// A day missing from the map leaves the list and the empty text as they were.
			if (calendarDay != null) {

				// status 2: schedule data is loaded
				if (calendarDay.getStatus() == CalendarDay.STATUS_GOT) {

					List scheduleDataList = calendarDay.getSchedules();
					activity.mEmptyView.setText(StringIds2.Schedule_NoData);
					activity.mAdapter.setScheduleDataList(scheduleDataList);
				}
				else {
					// For days that are not loaded, the text is blank and the list is cleared.
					activity.mEmptyView.setText(StringIds2.empty);
					activity.mAdapter.setScheduleDataList(new ArrayList());
				}

			}

		}

	}

}
