/*
 * Passes every touch to the activity's flick detector. The view consumes the event only when the
 * detector reports it handled.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

class CrmCalendarFlickTouchListener implements View.OnTouchListener {

  final CrmCalendarActivity activity;

  CrmCalendarFlickTouchListener(CrmCalendarActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    return activity.mFlickDetector.onTouchEvent(event);
  }

}
