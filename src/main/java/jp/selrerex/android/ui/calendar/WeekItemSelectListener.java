/*
 * ItemSelectListener for Calendar2WeekUxActivity that loads the schedule adapter with the
 * schedules of the selected day. The day is looked up as a CalendarWeek from the week adapter and
 * then as a CalendarDay within that week.
 */
package jp.selrerex.android.ui.calendar;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ItemSelectListener;

class WeekItemSelectListener implements ItemSelectListener {
	final Calendar2WeekUxActivity activity;

	WeekItemSelectListener(Calendar2WeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelect(int position, int dayPosition) {
		long st = PerformanceTimer.start();
		// position picks the week from the adapter, and dayPosition picks the day within it.
		CalendarWeek calendarWeek = (CalendarWeek) activity.mWeekAdapter
				.getItem(position);
		if (calendarWeek != null) {
			// 選択されたセルのCalendarDayからScheduleDataのリストを取得し表示をする
			CalendarDay day = calendarWeek.getCalendarDay(dayPosition);
			// Only a STATUS_GOT day replaces the list. A missing week or day, or a day in any
			// other status, leaves the schedule adapter unchanged.
			if (day != null && day.getStatus() == CalendarDay.STATUS_GOT) {
				activity.mScheduleAdapter.setScheduleDataList(day
						.getSchedules());
			}
		}
		PerformanceTimer.end(st);
	}
}
