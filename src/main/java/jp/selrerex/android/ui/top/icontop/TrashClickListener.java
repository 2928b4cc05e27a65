/*
 * Handles a click on the trash folder. It stores the view, the folder and the service on the
 * activity before branching. If the functions server is available and the click is not from a
 * Button, it sends a ServiceListRequest tagged STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH. Otherwise
 * the mail-operation flag decides: when it is true, the trash opens as a mail list; when it is
 * false, a yes/no dialog with the given title and message is shown and its answer goes to
 * activity.trashDialogHandler.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.widget.Button;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;

/**
 * ゴミ箱クリック時に呼ばれるハンドラ.
 *
 */
class TrashClickListener implements View.OnClickListener {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** 当該フォルダ */
    final FolderItem folderItem;

    /** 当該フォルダを含むサービス */
    final ServiceItem service;

    /** ゴミ箱フォルダでのメールクラスの操作権限が許可されているか */
    final boolean trashFolderMailOperationFlag;

    /** フォルダ ID */
    final String folderId;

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
     * @param folderId フォルダID
     * @param title 操作ダイアログに表示するタイトル
     * @param message 操作ダイアログに表示するメッセージ
     */
    TrashClickListener(IconTopActivity activity, FolderItem folderItem,
        ServiceItem service, boolean trashFolderMailOperationFlag, String folderId, String title, String message) {
        this.activity = activity;
        this.folderItem = folderItem;
        this.service = service;
        this.trashFolderMailOperationFlag = trashFolderMailOperationFlag;
        this.folderId = folderId;
        this.title = title;
        this.message = message;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {

        // The targets are written before the branch, so each path, including the dialog, runs with
        // the activity already pointing at this trash folder and service.
        activity.mViewType = v;
        activity.mTargetFolder = folderItem;
        activity.mTargetService = service;
        // functions サーバが利用可能で、ボタン以外から押された場合は ServiceListRequest を送る
        if (activity.mApplication.isAvailableFunciontsServer()
            && !(activity.mViewType instanceof Button)) {
            ServiceListRequest ssoRequest = null;
            int msgTag = 0;
            String msg = null;

            msg = activity.getString(StringRes.NetDialog_ShortCutLoading);
            msgTag = BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_NEXT_TRASH;

            // ダイアログを表示して
            activity.showNetDialog(msg);

            ssoRequest = new ServiceListRequest(activity.getSessionId());
            ssoRequest.setmProviderNo(service.getProviderNo());

            activity.startNetAccess(msgTag, ssoRequest);

        } else {
            // Example: with the flag true, a tap opens the list just like a normal mail folder.
            // With the flag false, the same tap only asks for confirmation through the dialog.
            if (trashFolderMailOperationFlag) {
                activity.getMailList(service, folderItem, folderId, false);
            } else {
                // Only the dialog path is timed; the server and mail-list paths are not measured.
                long start = PerformanceTimer.start(); // Debug

                activity.showYesNoDialog(title, message,
                    activity.trashDialogHandler);

                PerformanceTimer.end(start); // Debug
            }
        }
    }
}
