package jp.selrerex.android.ui.top.icontop;

import android.view.View;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;

/**
 * アドレス帳のクリック時に呼ばれるハンドラ。
 *
 */
class ContactListClickListener implements View.OnClickListener {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** 当該フォルダを含むサービス */
    final ServiceItem service;

    /** フォルダ ID */
    final String folderId;

    /** フォルダ種別 */
    final FolderType folderType;

    /** 当該フォルダ */
    final FolderItem folderItem;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param service 当該フォルダを含むサービス
     * @param folderId フォルダ ID
     * @param folderType フォルダタイプ
     * @param folderItem 当該フォルダ
     */
    ContactListClickListener(IconTopActivity activity,
        ServiceItem service, String folderId, FolderType folderType, FolderItem folderItem) {
        this.activity = activity;
        this.service = service;
        this.folderId = folderId;
        this.folderType = folderType;
        this.folderItem = folderItem;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        long start = PerformanceTimer.start(); // Debug

        // Show NetDialog
        String msg = activity.getString(StringRes.NetDialog_GetContactList);

        // Send ContactRequest
        String sessionId = activity.getSessionId();
        int providerNo = service.getProviderNo();
        // The session ID is read at click time, so each click sends whichever session the activity
        // holds then.
        ContactRequest r = new ContactRequest(sessionId,providerNo,folderId,folderType);

        // The targets are stored before the dialog and request, so they are already set while the
        // request runs.
        activity.mTargetFolder = folderItem;
        activity.mTargetService = service;

        activity.showNetDialog(msg);
        // Unlike the shortcut listeners, this one has no functions-server branch.
        activity.startNetAccess(BaseTopActivity.STATUS_GET_CONTACT_LIST, r);

        PerformanceTimer.end(start); // debug
    }
}
