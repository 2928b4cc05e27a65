/*
 * When a day in a week row is selected, shows that day's schedules in the schedule list, but only
 * when they have been loaded.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.ui.view.ItemSelectListener;

class WeekItemSelectListener implements ItemSelectListener {

	final Calendar2WeekActivity activity;

	WeekItemSelectListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int position, int dayPosition) {

		CalendarWeek calendarWeek = (CalendarWeek) activity.mWeekAdapter.getItem(position);
		// A missing week or day returns early and leaves the schedule list unchanged.
		if (calendarWeek == null) {
			return;
		}
		CalendarDay calendarDay = calendarWeek.getCalendarDay(dayPosition);
		if (calendarDay == null) {
			return;
		}

		// status 2: schedule data is loaded
		if (calendarDay.getStatus() == CalendarDay.STATUS_GOT) {
			activity.mScheduleAdapter.setScheduleDataList(calendarDay.getSchedules());
		}

	}

}
