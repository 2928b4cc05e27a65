/*
 * Handles the cancel button of the network status dialog through the controller's activity. It
 * first closes the dialog and then tells the activity that cancel was pressed.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;
import android.util.Log;

/**
 * ネットワークステータスダイアログのキャンセルボタンが押された時の処理を実装
 */
class ApnCancelClickListener implements DialogInterface.OnClickListener {
    // APN 制御
    private ApnController apnController;

    /**
     * ApnCancelClickListener イベントリスナ生成コンストラクタ
     * @param apnController APN 制御
     */
    ApnCancelClickListener(ApnController apnController) {
        this.apnController = apnController;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("APNDebug", "キャンセルボタン押しました");
        // The dialog is dismissed before the cancel callback runs, so that callback always sees it
        // already closed.
        apnController.m_BaseActivity.dismissNetDialog();
        apnController.m_BaseActivity.onNetDialogCancelClicked();
    }
}
