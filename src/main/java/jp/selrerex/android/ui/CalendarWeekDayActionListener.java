/*
 * Answers an item action in the week activity by opening the day view through showCalendarDay.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class CalendarWeekDayActionListener implements ItemActionListener
{

    @Override
    public void onActionFired()
    {
        activity.showCalendarDay();
    }
    
    CalendarWeekDayActionListener(CalendarWeekActivity activity){
    	this.activity=activity;
    }
    final CalendarWeekActivity activity;

}
