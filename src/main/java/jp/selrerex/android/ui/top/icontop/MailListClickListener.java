/*
 * Handles a click on a mail folder entry. It first stores the clicked view, the folder and the
 * service on the activity, so both branches leave these targets set. If the functions server is
 * available and the click did not come from a Button, it shows the loading dialog and sends a
 * ServiceListRequest tagged STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE. Otherwise it asks
 * the activity to fetch the mail list directly.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.widget.Button;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.res.StringRes;

/**
 * メールクラスクリック時に呼ばれるハンドラ.
 *
 */
class MailListClickListener implements View.OnClickListener {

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
    MailListClickListener(IconTopActivity activity,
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
            msgTag = BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_HTML_MAIL_INTERFACE;

            // ダイアログを表示して
            activity.showNetDialog(msg);

            ssoRequest = new ServiceListRequest(activity.getSessionId());
            // The provider number is set after construction, because the constructor only takes
            // the session ID.
            ssoRequest.setmProviderNo(service.getProviderNo());

            activity.startNetAccess(msgTag, ssoRequest);
        } else {
            // The folder ID passed here comes from this listener's field, not from folderItem.
            activity.getMailList(service, folderItem, folderId, false);
        }
    }
}
