/*
 * Key listener shared by week-calendar cells; it only inspects key releases and never consumes a
 * key event.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.KeyEvent;
import android.view.View;

class CalendarWeekKeyListener implements View.OnKeyListener {

    final WeekCalendarAdapter adapter;

    /**
     * コンストラクタ。
     * @param adapter Week部品Adapter
     */
    CalendarWeekKeyListener(WeekCalendarAdapter adapter) {
        this.adapter = adapter;
    }

    /*
     * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                // Centerキーでは何もしない
                case KeyEvent.KEYCODE_DPAD_CENTER :
                    break;
                default :
                    break;
            }
        }
        // Returning false leaves every key to the cell's default handling, such as focus movement
        // between cells.
        return false;
    }
}
