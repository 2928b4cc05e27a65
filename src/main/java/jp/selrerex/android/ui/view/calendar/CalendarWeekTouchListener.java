/*
 * Touch handler for week-calendar cells: the gesture detector sees each event first, and a release
 * it did not consume opens the touched cell's day dialog after requesting focus.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class CalendarWeekTouchListener implements View.OnTouchListener {

    final WeekCalendarAdapter adapter;

    final GestureDetector touchGestureDetector;

    /**
     * コンストラクタ。
     * @param adapter Week部品Adapter
     * @param touchGestureDetector タッチ関連検出器
     */
    CalendarWeekTouchListener(WeekCalendarAdapter adapter, GestureDetector touchGestureDetector) {
        this.adapter = adapter;
        this.touchGestureDetector = touchGestureDetector;
    }

    /*
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // A null detector is allowed; every event then falls through to the release check below.
        if (touchGestureDetector != null) {
            handled = touchGestureDetector.onTouchEvent(event);
        }

        if (!handled) {
            // The touched view is cast to CalendarCell without a check, so this listener must only
            // be set on such cells.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // フォーカスを要求してダイアログを表示する
                ((CalendarCell) v).requestFocusWithDialog();
            }
        }

        // 上に処理を通過させない
        // trueにすると通常発火するはずのタッチのイベントが発火しない
        return true;
    }
}
