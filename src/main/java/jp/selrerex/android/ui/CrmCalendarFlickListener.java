/*
 * Turns calendar swipes into month changes. A next swipe calls showMonth(2) and a previous swipe
 * calls showMonth(1). When the activity is in debug mode, each first logs at verbose level.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.view.SwipeListener;

class CrmCalendarFlickListener implements SwipeListener {

  final CrmCalendarActivity activity;

  CrmCalendarFlickListener(CrmCalendarActivity activity) {
    this.activity = activity;
  }

  public void performNext() {
    if (activity.isDebugMode()) {
      Log.v("CrmCalendarActivity", "Flick next");
    }
    activity.showMonth(2);
  }

  public void performPrev() {
    if (activity.isDebugMode()) {
      Log.v("CrmCalendarActivity", "Flick previous");
    }
    activity.showMonth(1);
  }

}
