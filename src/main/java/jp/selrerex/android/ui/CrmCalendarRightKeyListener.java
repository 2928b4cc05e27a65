/*
 * Handles the right D-pad key on a calendar view. On key-down it calls showMonth(2) and consumes
 * the event. Key-up and all other keys return false, so normal handling continues.
 */
package jp.selrerex.android.ui;

import android.view.KeyEvent;
import android.view.View;

class CrmCalendarRightKeyListener implements View.OnKeyListener {

  final CrmCalendarActivity activity;

  CrmCalendarRightKeyListener(CrmCalendarActivity activity) {
    this.activity = activity;
  }

  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          activity.showMonth(2);
          return true;
      }
    }
    return false;
  }

}
