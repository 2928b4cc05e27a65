/*
 * Hands each touch on a view to the given GestureDetector and reports the event as consumed only
 * when the detector does, so touches it does not consume keep the view's normal handling.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final Calendar2ScheduleEditActivity activity;
    final GestureDetector detector;

    GestureTouchListener(Calendar2ScheduleEditActivity activity, GestureDetector detector) {
        this.activity = activity;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
