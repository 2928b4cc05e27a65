/*
 * Opens a text dialog for the schedule's memo on the edit screen, titled from a string resource
 * and preset with the current memo; it passes 50, where the subject and place listeners pass 30
 * and 40.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class MemoClickListener implements View.OnClickListener {
    final Calendar2ScheduleEditActivity activity;

    MemoClickListener(Calendar2ScheduleEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 「メモ」選択時に表示するダイアログを開く
     */
    @Override
    public void onClick(View v) {
        String title = activity.getString(StringIds2.Schedule_Memo);
        String defaultValue = activity.mData.getMemo();

        activity.showTextBoxModal(title, defaultValue, 50);
    }
}
