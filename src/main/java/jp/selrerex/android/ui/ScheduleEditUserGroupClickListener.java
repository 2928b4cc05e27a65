/*
 * Opens RadioModalActivity so the user can pick a user group. The title comes from
 * getUserGroupLabel and the list from mUserGroupSelector, and the choice returns under
 * RESULT_FOR_USERGROUP.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class ScheduleEditUserGroupClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditUserGroupClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // ユーザーCmbOxボタンをタップ

        // ラベルの取得
        String title = activity.getUserGroupLabel();

        // ラジオモーダル画面モダール画面に遷移
        Intent intent = new Intent( activity, RadioModalActivity.class );
        intent.putExtra( "Title", title );
        intent.putExtra( "SelectItemList", activity.mUserGroupSelector );
        activity.startActivityForResult( intent, ScheduleEditActivity.RESULT_FOR_USERGROUP );
    }
}
