/*
 * Opens the text input modal for the place, prefilled with the current place and titled with the
 * place label; the result returns under RESULT_FOR_PLACE.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class ScheduleEditPlaceClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditPlaceClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // 場所をタップ

        // ラベルの取得
        String title = activity.getString( StringIds2.Schedule_Place );
        String text = activity.mData.getPlace();

        // テキストボックスモーダル画面に遷移
        activity.showTextBoxModal( title, text, ScheduleEditActivity.RESULT_FOR_PLACE );
    }
}
