/*
 * Touch listener that passes every touch event to the given GestureDetector and returns the
 * detector's result as whether the event was consumed.
 */
package jp.selrerex.android.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ScheduleEditTouchListener implements View.OnTouchListener
{
    final ScheduleEditActivity activity;
    final GestureDetector detector;

    ScheduleEditTouchListener( final ScheduleEditActivity activity, final GestureDetector detector )
    {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        return detector.onTouchEvent( event );
    }
}
