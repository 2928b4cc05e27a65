/*
 * When a week cell is selected, loads that day's schedules into the schedule adapter and records
 * its date as the current date.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemSelectListener;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.UserCalendar;

public class CalendarWeekItemSelectListener implements ItemSelectListener
{

    @Override
    public void onItemSelect(int groupPosition, int childPosition)
    {
        // groupPosition picks the week from the week adapter and childPosition picks the day
        // within it. A null week leaves everything unchanged.
        UserCalendar wd = (UserCalendar) activity.mWeekAdapter.getItem(groupPosition);
        if (wd != null)
        {
            DaySchedules dd = (DaySchedules) wd.getCalendar().get(childPosition);
            activity.mScheduleAdapter.setScheduleDataList(dd.getSchedulesData());
            activity.mCurrentDate = dd.getDate();
        }
    }

    public CalendarWeekItemSelectListener(CalendarWeekActivity activity)
    {
        this.activity = activity;
    }

    final CalendarWeekActivity activity;
}
