/*
 * Opens the time picker for a schedule's end, preset to the stored end or, when none is set, to a
 * rounded time derived from the begin time or from the current time.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;

import java.util.Calendar;

import jp.selrerex.android.resources.StringIds2;

class EndTimeClickListener implements View.OnClickListener {
    final Calendar2ScheduleEditActivity activity;

    EndTimeClickListener(Calendar2ScheduleEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 「終了日時」選択時に表示するダイアログを開く
     */
    @Override
    public void onClick(View v) {
        String title = activity.getString(StringIds2.Schedule_End);

        Calendar initial = null;

        // 初期値を算出する
        Calendar end = activity.mData.getEnd();
        // Without an end, the preset comes from the begin time, cloned so the rounding below
        // leaves the stored begin alone, or from now.
        if (end == null) {
            Calendar begin = activity.mData.getBegin();
            if (begin == null) {
                // 現在日時
                initial = Calendar.getInstance();
            } else {
                // 開始日時を基準にする
                initial = (Calendar) begin.clone();
            }

            // 終了日時の分を調整する
            initial.set(Calendar.SECOND, 0);
            initial.set(Calendar.MILLISECOND, 0);
            // Seconds are dropped, then the time moves to a half or full hour more than an hour
            // ahead: 10:15 becomes 11:30, and 10:45 becomes 12:00.
            if (initial.get(Calendar.MINUTE) < 30) {
                initial.set(Calendar.MINUTE, 30);
                initial.add(Calendar.HOUR_OF_DAY, 1);
            } else {
                initial.set(Calendar.MINUTE, 0);
                initial.add(Calendar.HOUR_OF_DAY, 2);
            }
        } else {
            // 指定された終了日時
            initial = end;
        }

        activity.showTimeBoxModal(title, initial, 20);
    }
}
