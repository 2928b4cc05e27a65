/*
 * Touch handler for calendar cells that always returns true, so the touched view consumes every
 * event whether or not the flick detector treats it as a flick.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

class CrmCalendarTouchListener implements View.OnTouchListener {

  final CrmCalendarActivity activity;

  CrmCalendarTouchListener(CrmCalendarActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    // フリックとして処理されなかった場合はタッチしたビューにフォーカスを移す.
    if (activity.mFlickDetector.onTouchEvent(event) == false) {
      v.requestFocus();
    }
    return true;
  }

}
