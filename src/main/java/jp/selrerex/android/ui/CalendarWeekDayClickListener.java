/*
 * A click on any view bound to this listener in the week activity opens the day view. Which view
 * was clicked does not matter.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CalendarWeekDayClickListener implements OnClickListener
{

    @Override
    public void onClick(View v)
    {
        activity.showCalendarDay();
    }

    CalendarWeekDayClickListener(CalendarWeekActivity activity)
    {
        this.activity = activity;
    }

    final CalendarWeekActivity activity;
}
