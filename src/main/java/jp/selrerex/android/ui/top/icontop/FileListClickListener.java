package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;

/**
 * ファイマネクリック時に呼ばれるハンドラ.
 *
 */
class FileListClickListener implements View.OnClickListener {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** 当該フォルダ */
    final FolderItem folderItem;

    /** 当該フォルダを含むサービス */
    final ServiceItem service;

    /** フォルダ ID */
    final String folderId;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param folderItem 当該フォルダ
     * @param service 当該フォルダを含むサービス
     * @param folderId フォルダ ID
     */
    FileListClickListener(IconTopActivity activity,
        FolderItem folderItem, ServiceItem service, String folderId) {
        this.activity = activity;
        this.folderItem = folderItem;
        this.service = service;
        this.folderId = folderId;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        long start = PerformanceTimer.start(); // Debug

        // ファイルマネージャーから
        String msg = activity.getString(StringRes.FileManager_NetDlgMsg_GetFileList);
        FileListRequest r = null;
        // There is no functions-server branch here, so Button and non-Button clicks behave the
        // same.
        int type = BaseTopActivity.STATUS_GET_FILE_LIST;

        // The targets are stored before the request is built and sent, so they are already in
        // place while the request runs.
        activity.mTargetFolder = folderItem;
        activity.mTargetService = service;

        // The trailing arguments are fixed, so every click asks for the same starting listing of
        // this folder.
        r = new FileListRequest(activity.getSessionId(), service
                .getProviderNo(), folderId, "", "",
                0);

        activity.showNetDialog(msg);
        activity.startNetAccess(type, r);

        PerformanceTimer.end(start); // Debug
    }
}
