/*
 * Previous-month button handler: asks the hosting activity to show the preceding month, timing the
 * call with PerformanceTimer.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.View;

import jp.selrerex.android.ui.calendar.CalendarMonthUxActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

class PrevMonthClickListener2 implements View.OnClickListener {

    final MonthCalendarView monthView;

    /**
     * コンストラクタ。
     * @param monthView 月カレンダー表示
     */
    PrevMonthClickListener2(MonthCalendarView monthView) {
        this.monthView = monthView;
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        long time = PerformanceTimer.start();

        // 前月を表示する
        ((CalendarMonthUxActivity) monthView.mContext).show(CalendarMonthUxActivity.SHOW_PREVIOUS);

        PerformanceTimer.end(time);

    }

}
