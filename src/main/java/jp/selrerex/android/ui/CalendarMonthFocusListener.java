/*
 * Keeps the month activity's focused day and schedule list in step with view focus. When a day
 * view gains focus, its Calendar tag becomes the focused day. That day's schedules from the index
 * map fill the adapter, and the empty view's text tells whether more data exists.
 */
package jp.selrerex.android.ui;

import android.util.Log;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.ScheduleDates;

class CalendarMonthFocusListener implements OnFocusChangeListener
{

	CalendarMonthFocusListener(CalendarMonthActivity activity)
	{
		this.activity=activity;
	}
	final CalendarMonthActivity activity;
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Losing focus changes nothing, so the last focused day stays set until another view takes
        // focus.
        if (hasFocus)
        {
            // Each day view must carry its Calendar as its tag, or this cast fails.
            activity.mFocusedDay = (Calendar) v.getTag();
            if (activity.isDebugMode()) Log.v("CalendarMonthActivity",
                String.format("change focus date[%s]", ScheduleDates.toReadableString(activity.mFocusedDay)));
            DaySchedules dayData = activity.mIndexMap.getDayData(activity.mFocusedDay);
            // A day missing from the index map leaves the previous list and empty-view text as
            // they were.
            if (dayData != null)
            {
                List schedulesData = dayData.getSchedulesData();
                activity.mAdapter.setScheduleDataList(schedulesData);
                if (dayData.isMore())
                {
                    activity.mEmptyView.setText(StringIds2.Schedule_MoreData);
                }
                else
                {
                    activity.mEmptyView.setText(StringIds2.Schedule_NoData);
                }
            }
        }
    }
}
