/*
 * Callback that receives the schedule chosen from a day's list.
 */
package jp.selrerex.android.ui.view.calendar;

import jp.selrerex.common.data.schedule.Schedule2;

public abstract class DaySelectListener {
    public abstract void onDaySelected(Schedule2 daySchedule);
}
