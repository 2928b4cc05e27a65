/*
 * Handles a tap in a day's schedule list dialog: hands the tapped Schedule2 to the cell's
 * day-selected listener, if one is set, then closes the dialog.
 */
package jp.selrerex.android.ui.view.calendar;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jp.selrerex.common.data.schedule.Schedule2;

/**
 * OnItemClickListener("当日ダイアログ"イベントリスナ)
 */
class DayItemClickListener implements AdapterView.OnItemClickListener {

    final CalendarCell cell;

    /**
     * Must hold schedules in the same order as the dialog's rows, because the tapped position
     * indexes it directly.
     */
    final List schedulesData;

    /**
     * コンストラクタ。
     * @param cell カレンダー部品
     * @param schedulesData 日付ごとの予定の内容
     */
    DayItemClickListener(CalendarCell cell, List schedulesData) {
        this.cell = cell;
        this.schedulesData = schedulesData;
    }

    /*
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (cell.mOnDaySelectedEventListener != null) {
            // 選択された予定をリスナーに通知する
            cell.mOnDaySelectedEventListener.onDaySelected(
                    (Schedule2) schedulesData.get(position));
        }
        // Runs even without a listener, so every tap closes the dialog.
        cell.alertDialog.cancel();
    }

}
