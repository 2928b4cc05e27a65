/*
 * Forwards a day selection from a month view to its Calendar2MonthUxActivity, which then shows the
 * day screen; the Schedule2 argument is ignored.
 */
package jp.selrerex.android.ui.calendar;

import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.android.ui.view.calendar.DaySelectListener;

class Calendar2DaySelectedListener
extends DaySelectListener {
    final Calendar2MonthUxActivity activity;

    Calendar2DaySelectedListener(Calendar2MonthUxActivity calendar2MonthUxActivity) {
        this.activity = calendar2MonthUxActivity;
    }

    @Override
    public void onDaySelected(Schedule2 schedule2) {
        this.activity.showCalendarDay();
    }
}
