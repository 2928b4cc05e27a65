/*
 * Opens the calendar group list for a result under RESULT_FOR_CALENDAR_GROUP. Unlike
 * CalendarMonthGroupActionListener, it does not wait for a focused day.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

class CalendarWeekGroupActionListener implements ItemActionListener
{

    @Override
    public void onActionFired()
    {
        Intent intent = new Intent(activity, CalendarGroupListActivity.class);
        activity.startActivityForResult(intent, CalendarWeekActivity.RESULT_FOR_CALENDAR_GROUP);

    }
    
    CalendarWeekGroupActionListener(CalendarWeekActivity activity){
    	this.activity = activity;
    }

    final CalendarWeekActivity activity;
}
