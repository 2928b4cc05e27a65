/*
 * Opens the text input modal for the subject, prefilled with the current subject and titled with
 * the subject label; the result returns under RESULT_FOR_SUBJECT.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class ScheduleEditSubjectClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditSubjectClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // 件名をタップ

        // ラベルの取得
        String title = activity.getString( StringIds2.Schedule_Subject );
        String text = activity.mData.getSubject();

        // テキストボックスモーダル画面に遷移
        activity.showTextBoxModal( title, text, ScheduleEditActivity.RESULT_FOR_SUBJECT );
    }
}
