/*
 * Answers an item action in the week activity by requesting the month schedule through
 * doGetScheduleMonth.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class CalendarWeekActionListener implements ItemActionListener
{

    @Override
    public void onActionFired()
    {
        activity.doGetScheduleMonth();

    }
    CalendarWeekActionListener(CalendarWeekActivity activity){
    	this.activity=activity;
    }
    final CalendarWeekActivity activity;
}
