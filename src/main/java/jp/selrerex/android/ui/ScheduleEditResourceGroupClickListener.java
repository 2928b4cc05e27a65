/*
 * Opens RadioModalActivity so the user can pick a resource group. The title comes from
 * getResourceGroupLabel and the list from mResourceGroupSelector, and the choice returns under
 * RESULT_FOR_RESOURCEGROUP.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class ScheduleEditResourceGroupClickListener implements View.OnClickListener
{
    final ScheduleEditActivity activity;

    ScheduleEditResourceGroupClickListener( final ScheduleEditActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // リソースCmbOxボタンをタップ

        // ラベルの取得
        String title = activity.getResourceGroupLabel();

        // ラジオモーダル画面モダール画面に遷移
        Intent intent = new Intent( activity, RadioModalActivity.class );
        intent.putExtra( "Title", title );
        intent.putExtra( "SelectItemList", activity.mResourceGroupSelector );
        activity.startActivityForResult( intent, ScheduleEditActivity.RESULT_FOR_RESOURCEGROUP );
    }
}
