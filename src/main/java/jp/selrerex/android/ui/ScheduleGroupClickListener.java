/*
 * Requests a schedule group's contents when the group is tapped. The folder and service are
 * recorded on the activity, a FolderMenuRequest is built from the session, provider number, folder
 * id and type, the progress dialog is shown, and the STATUS_GET_SCHEDULE access is started.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.schedule.FolderMenuRequest;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * スケジュールでグループを選択すると呼ばれるリスナー
 * 
 */
class ScheduleGroupClickListener implements View.OnClickListener {

    @SuppressWarnings("synthetic-access")
    ScheduleGroupClickListener(final TopActivity activity,
            final FolderItem item, final ServiceItem service,
            final String folderId, final FolderType folderType) {
        this.activity = activity;
        this.item = item;
        this.service = service;
        this.folderId = folderId;
        this.folderType = folderType;
    }

    final TopActivity activity;
    final FolderItem item;
    final ServiceItem service;
    final String folderId;
    final FolderType folderType;

    /**
     * グループ選択処理
     * 
     * @param button グループアイコンのView
     */
    @Override
    public void onClick(final View button) {
        // 選択された素材を保持する
        this.activity.mTargetFolder = this.item;
        this.activity.mTargetService = this.service;

        // サーバーとの通信準備を行う
        final FolderMenuRequest req =
                new FolderMenuRequest(this.activity.getSessionId(),
                        this.service.getProviderNo(), this.folderId,
                        this.folderType);
        this.activity.showNetDialog(this
                .activity.getString(StringIds2.NetDialog_GetScheduleGroup));

        // サーバーに要求を送信する
        this.activity.startNetAccess(
                BaseTopActivity.STATUS_GET_SCHEDULE, req);
    }

}
