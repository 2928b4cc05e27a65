/*
 * Opens a text dialog for the schedule's place on the edit screen, titled from a string resource
 * and preset with the current place; it passes 40, where the subject and memo listeners pass 30
 * and 50.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class PlaceClickListener implements View.OnClickListener {
    final Calendar2ScheduleEditActivity activity;

    PlaceClickListener(Calendar2ScheduleEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 「場所」選択時に表示するダイアログを開く
     */
    @Override
    public void onClick(View v) {
        String title = activity.getString(StringIds2.Schedule_Place);
        String defaultValue = activity.mData.getPlace();

        activity.showTextBoxModal(title, defaultValue, 40);
    }
}
