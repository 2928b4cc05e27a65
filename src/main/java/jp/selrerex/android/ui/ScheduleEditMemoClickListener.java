/*
 * Opens the text input modal for the memo, prefilled with the current memo and titled with the
 * memo label; the result returns under RESULT_FOR_MEMO.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class ScheduleEditMemoClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditMemoClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // 本文をタップ

        // ラベルの取得
        String title = activity.getString( StringIds2.Schedule_Memo );
        String text = activity.mData.getMemo();

        // テキストボックスモーダル画面に遷移
        activity.showTextBoxModal( title, text, ScheduleEditActivity.RESULT_FOR_MEMO );
    }
}
