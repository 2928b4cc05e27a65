/*
 * Opens the time-zone picker for the schedule's begin time zone, titled from a string resource and
 * preset with the text currently shown in the activity's mEndTimeZoneView; it passes 70, where the
 * other listeners here pass 20 to 50.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class BeginTimeZoneClickListener implements View.OnClickListener {
    final Calendar2ScheduleEditActivity activity;

    BeginTimeZoneClickListener(Calendar2ScheduleEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 開始タイムゾーン選択時に表示するダイアログを開く
     */
    @Override
    public void onClick(View v) {
        String title = activity.getString(StringIds2.Schedule_BeginTimeZone);
        String defaultTZ = activity.mEndTimeZoneView.getText().toString();

        activity.showTimeZoneBoxModal(title, defaultTZ, 70);
    }
}
