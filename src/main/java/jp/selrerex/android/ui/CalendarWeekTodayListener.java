/*
 * Moves the week view to today. Within the current week it focuses today's cell and redraws;
 * otherwise it sets mNeedFocusToday and fetches the current week for the same group.
 */
package jp.selrerex.android.ui;

import java.util.Calendar;

import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.schedule.ScheduleDates;

class CalendarWeekTodayListener implements ActionListener
{
    @Override
    public void onActionFired()
    {
        // If the target week equals getBaseDate(BASE_WEEK), focus moves locally without a fetch.
        Calendar current = activity.getTargetWeek();
        Calendar currentWeek = ScheduleDates.getBaseDate(ScheduleDates.BASE_WEEK);
        if (currentWeek.equals(current))
        {
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives a 0-based column,
            // e.g. Wednesday, 4, becomes column 3.
            int day = ScheduleDates.getBaseDate(ScheduleDates.BASE_DAY).get(Calendar.DAY_OF_WEEK) - 1;
            activity.mWeekAdapter.setFocus(0, day);
            activity.drawCalendar();
        }
        else
        {
            // The flag is set before the request so it is already in place whenever the response
            // arrives.
            activity.mNeedFocusToday = true;
            activity.doGetScheduleWeek(currentWeek, activity.mGroup);
        }
    }

    CalendarWeekTodayListener(CalendarWeekActivity activity)
    {
        this.activity = activity;
    }

    final CalendarWeekActivity activity;
}
