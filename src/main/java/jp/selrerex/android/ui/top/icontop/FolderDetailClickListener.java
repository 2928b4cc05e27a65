package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.common.data.folder.FolderDetailRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;

/**
 * フォルダのクリック時に呼ばれ、フォルダ詳細を取得するハンドラ.
 *
 */
class FolderDetailClickListener implements View.OnClickListener {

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
    FolderDetailClickListener(IconTopActivity activity, FolderItem folderItem,
        ServiceItem service, String folderId) {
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

        // The folder name goes into the dialog text, so folderItem must not be null here.
        String msg = activity.getString(StringRes.NetDialog_GetWithParam, folderItem.getName());
        String sessionId = activity.getSessionId();
        int providerNo = service.getProviderNo();
        FolderDetailRequest r = new FolderDetailRequest(sessionId, providerNo, folderId);

        activity.mTargetFolder = folderItem;
        activity.mTargetService = service;

        activity.showNetDialog(msg);
        // The dialog is shown just before the request starts, so it stays up while the request
        // runs.
        activity.startNetAccess(BaseTopActivity.STATUS_GET_ADDRESS_LIST, r);
        PerformanceTimer.end(start); // Debug
    }
}
