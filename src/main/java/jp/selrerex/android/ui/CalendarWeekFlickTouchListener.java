/*
 * Hands every touch on the bound view to the week activity's flick detector. The touch counts as
 * consumed exactly when the detector says so.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

class CalendarWeekFlickTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return activity.mFlickDetector.onTouchEvent(event);
    }

    CalendarWeekFlickTouchListener(CalendarWeekActivity activity)
    {
        this.activity = activity;
    }

    final CalendarWeekActivity activity;

}
