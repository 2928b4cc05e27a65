/*
 * Opens a text dialog for the schedule's subject on the edit screen, titled from a string resource
 * and preset with the current subject; it passes 30, where the place and memo listeners pass 40
 * and 50.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class SubjectClickListener implements View.OnClickListener {
    final Calendar2ScheduleEditActivity activity;

    SubjectClickListener(Calendar2ScheduleEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 「件名」選択時に表示するダイアログを開く
     */
    @Override
    public void onClick(View v) {
        String title = activity.getString(StringIds2.Schedule_Subject);
        String defaultValue = activity.mData.getSubject();

        activity.showTextBoxModal(title, defaultValue, 30);
    }
}
