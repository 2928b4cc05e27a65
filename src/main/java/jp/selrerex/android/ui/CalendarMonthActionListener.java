/*
 * Answers an item action in the month calendar by opening the day view through the activity's
 * showCalendarDay.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class CalendarMonthActionListener implements ItemActionListener
{

    @Override
    public void onActionFired()
    {
        activity.showCalendarDay();

    }
    CalendarMonthActionListener(CalendarMonthActivity activity){
    	this.activity=activity;
    }
    final CalendarMonthActivity activity;
    
}
