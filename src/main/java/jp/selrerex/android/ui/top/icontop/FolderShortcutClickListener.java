package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.widget.Button;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.common.data.schedule.FolderMenuRequest;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;

/**
 * フォルダのクリック時に呼ばれ、スケジュールグループを取得するハンドラ。
 *
 */
class FolderShortcutClickListener implements View.OnClickListener {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** 当該フォルダ */
    final FolderItem folderItem;

    /** 当該フォルダを含むサービス */
    final ServiceItem service;

    /** 当該ボタンが含まれる行 */
    final IconTopNode node;

    /** フォルダ ID */
    final String folderId;

    /** フォルダ種別 */
    final FolderType folderType;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param folderItem 当該フォルダ
     * @param service 当該フォルダを含むサービス
     * @param node ボタンが含まれる行
     * @param folderId フォルダ ID
     * @param folderType フォルダタイプ
     */
    FolderShortcutClickListener(IconTopActivity activity,
        FolderItem folderItem, ServiceItem service, IconTopNode node,
        String folderId, FolderType folderType) {
        this.activity = activity;
        this.folderItem = folderItem;
        this.service = service;
        this.node = node;
        this.folderId = folderId;
        this.folderType = folderType;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        long start = PerformanceTimer.start(); // debug
        int msgTag = 0;
        String msg = null;

        // All three targets are set before the branch, so both requests below run with the
        // activity pointing at this folder, service and node.
        activity.mTargetFolder = folderItem;
        activity.mTargetService = service;
        activity.selectNode = node;

        // functions サーバが利用可能で、ボタン以外から押された場合は ServiceListRequest を送る
        if (activity.mApplication.isAvailableFunciontsServer()
            && !(v instanceof Button)) {
            // A click on a Button never takes this path, even when the functions server is
            // available.
            msg = activity.getString(StringRes.NetDialog_ShortCutLoading);
            msgTag = BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_NEXT_SCHEDULE;

            activity.showNetDialog(msg);

            ServiceListRequest r = new ServiceListRequest(activity.getSessionId());
            r.setmProviderNo(service.getProviderNo());

            activity.startNetAccess(msgTag, r);
         } else {
            // ダイアログ表示
            msg = activity.getString(StringRes.NetDialog_GetScheduleGroup);
            activity.showNetDialog(msg);

            // リクエスト
            msgTag = BaseTopActivity.STATUS_GET_SCHEDULE;
            // This asks for the folder menu using this listener's folder ID and type, not
            // values read from folderItem.
            FolderMenuRequest r = new FolderMenuRequest(activity.getSessionId(), service
                    .getProviderNo(), folderId, folderType);

            activity.startNetAccess(msgTag, r);
        }


        PerformanceTimer.end(start); // debug
    }


}
