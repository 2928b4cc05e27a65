/*
 * Handles a long press on the trash button. It stores the folder and service targets on the
 * activity. When the mail-operation flag is set, it shows the yes/no dialog handled by
 * activity.trashDialogHandler and consumes the event. This is the reverse of TrashClickListener:
 * with the flag true, a tap opens the list and a long press shows the dialog; with the flag false,
 * a tap shows the dialog and a long press only updates the targets.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * ゴミ箱のボタンの長押し時に呼ばれるハンドラ。
 *
 */
class TrashLongClickListener implements View.OnLongClickListener {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** 当該フォルダ */
    final FolderItem folderItem;

    /** 当該フォルダを含むサービス */
    final ServiceItem service;

    /** ゴミ箱フォルダでのメールクラスの操作権限が許可されているか */
    final boolean trashFolderMailOperationFlag;

    /** 操作ダイアログに表示するタイトル */
    final String title;

    /** 操作ダイアログに表示するメッセージ */
    final String message;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param folderItem 当該フォルダ
     * @param service 当該フォルダを含むサービス
     * @param trashFolderMailOperationFlag ゴミ箱フォルダでのメールクラスの操作権限が許可されているか
     * @param title 操作ダイアログに表示するタイトル
     * @param message 操作ダイアログに表示するメッセージ
     */
    TrashLongClickListener(IconTopActivity activity, FolderItem folderItem,
        ServiceItem service, boolean trashFolderMailOperationFlag, String title, String message) {
        this.activity = activity;
        this.folderItem = folderItem;
        this.service = service;
        this.trashFolderMailOperationFlag = trashFolderMailOperationFlag;
        this.title = title;
        this.message = message;

    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public boolean onLongClick(View v) {
        boolean rc = false;

        // The targets are updated even when the flag is false and nothing else happens.
        activity.mTargetFolder = folderItem;
        activity.mTargetService = service;
        if (trashFolderMailOperationFlag) {
            long start = PerformanceTimer.start(); // Debug

            activity.showYesNoDialog(title, message,
                activity.trashDialogHandler);

            PerformanceTimer.end(start); // Debug
            // Returning true marks the long press as consumed. The false branch leaves it
            // unconsumed, so the view's normal click handling can still run when the press ends.
            rc = true;
        } else {
            rc = false;
        }
        return rc;
    }
}
