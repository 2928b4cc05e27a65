/*
 * Passes touches on the bound view to the week activity's flick detector. The return value tells
 * Android whether the touch was consumed.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

class CalendarWeekTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return activity.mFlickDetector.onTouchEvent(event);
    }

    CalendarWeekTouchListener(CalendarWeekActivity activity)
    {
        this.activity = activity;
    }

    final CalendarWeekActivity activity;
}
