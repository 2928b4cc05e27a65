/*
 * When a calendar day cell gains focus, its Calendar tag becomes the activity's focused day. That
 * day's appointments from the map are then loaded into the list adapter. Losing focus changes
 * nothing.
 */
package jp.selrerex.android.ui;

import android.view.View;

import java.util.Calendar;
import java.util.List;

class CrmCalendarFocusListener implements View.OnFocusChangeListener {

  final CrmCalendarActivity activity;

  CrmCalendarFocusListener(CrmCalendarActivity activity) {
    this.activity = activity;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.mFocusedDay = (Calendar)v.getTag();
      List dayList = activity.mMap.getAppointmentList(activity.mFocusedDay);
      activity.mAdapter.setAppointmentList(dayList);
    }
  }

}
