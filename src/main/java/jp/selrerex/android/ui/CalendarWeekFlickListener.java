/*
 * Turns flick gestures into week paging. Next and previous flicks call show with SHOW_NEXT or
 * SHOW_PREVIOUS, and when debug mode is on the direction is logged first.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.view.SwipeListener2;

class CalendarWeekFlickListener implements SwipeListener2
{
    CalendarWeekFlickListener(CalendarWeekActivity activity){
    	this.activity=activity;
    }
	final CalendarWeekActivity activity;
	
    @Override
    public void performNext(){
        if (activity.isDebugMode())
        {
            Log.v(activity.TAG, "Flick next");
        }
        activity.show(CalendarWeekActivity.SHOW_NEXT);
    }
 
    @Override
    public void performPrev(){
        if (activity.isDebugMode())
        {
            Log.v(activity.TAG, "Flick previous");
        }
        activity.show(CalendarWeekActivity.SHOW_PREVIOUS);
    }
}
