/*
 * Passes every touch on the form to the activity's flick detector, and the detector's return value
 * decides whether the event is consumed.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

class EntityFormFlickTouchListener implements View.OnTouchListener {

    final EntityObjectFormActivity activity;

    EntityFormFlickTouchListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.mFlickDetector.onTouchEvent(event);
    }

}
