/*
 * Any item click in the week activity's list opens the day view. Position, id and the clicked view
 * are ignored, so every row behaves the same.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CalendarWeekItemClickListener implements OnItemClickListener
{
    CalendarWeekItemClickListener(CalendarWeekActivity activity)
    {
        this.activity = activity;
    }

    final CalendarWeekActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.showCalendarDay();
    }

}
