/*
 * Opens RadioModalActivity so the user can pick a registration type. The label title and the
 * activity's mRegistTypeSelector list go in as extras, and the choice returns under request code
 * RESULT_FOR_REGISTTYPE.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class ScheduleEditRegistTypeClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditRegistTypeClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // 参加登録タイプセレクターをタップ

        // ラベルの取得
        String title = activity.getString( StringIds2.Schedule_RegistTypeTitle );

        // ラジオモーダル画面モダール画面に遷移
        Intent intent = new Intent( activity, RadioModalActivity.class );
        // Title and SelectItemList are the same extra keys that the resource and user group
        // listeners pass to this modal.
        intent.putExtra( "Title", title );
        intent.putExtra( "SelectItemList", activity.mRegistTypeSelector );
        activity.startActivityForResult( intent, ScheduleEditActivity.RESULT_FOR_REGISTTYPE );
    }
}
