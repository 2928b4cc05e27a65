/*
 * Opens the calendar group list for a result, tagged with RESULT_FOR_CALENDAR_GROUP so the month
 * activity can match the reply.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.ItemActionListener;

class CalendarMonthGroupActionListener implements ItemActionListener
{

    @Override
    public void onActionFired()
    {
        // Nothing opens until some day has focus.
        if (activity.mFocusedDay != null)
        {
            Intent intent = new Intent(activity, CalendarGroupListActivity.class);

            activity.startActivityForResult(intent, CalendarMonthActivity.RESULT_FOR_CALENDAR_GROUP);
        }
    }
    CalendarMonthGroupActionListener(CalendarMonthActivity activity){
    	this.activity=activity;
    }
    final CalendarMonthActivity activity;
}
