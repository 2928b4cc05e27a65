/*
 * Handles a click on a GAL address-book entry on the icon top screen. When the application reports
 * the functions server as available and the clicked view is not a Button, it records the view and
 * the folder and service targets on the activity, shows the loading dialog and sends a
 * ServiceListRequest tagged STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT. Otherwise it opens
 * CardListActivity straight away with an empty card page. The activity fields are written only on
 * the server path, so the direct path leaves mViewType, mTargetFolder and mTargetService as they
 * were.
 */
package jp.selrerex.android.ui.top.icontop;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import jp.selrerex.android.ui.BaseTopActivity;
import jp.selrerex.android.ui.CardListActivity;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceListRequest;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.StringRes;

/**
 * GALアドレス帳のクリック時に呼ばれるハンドラ。
 *
 */
class GalContactClickListener implements View.OnClickListener {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** 当該フォルダを含むサービス */
    final ServiceItem service;

    /** フォルダ ID */
    final String folderId;

    /** 当該フォルダ */
    final FolderItem folderItem;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param service 当該フォルダを含むサービス
     * @param folderId フォルダ ID
     * @param folderItem 当該フォルダ
     */
    GalContactClickListener(IconTopActivity activity,
        ServiceItem service, String folderId, FolderItem folderItem) {
        this.activity = activity;
        this.service = service;
        this.folderId = folderId;
        this.folderItem = folderItem;
    }

    /*
     * (非 Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        long start = PerformanceTimer.start(); // Debug

        int msgTag = 0;
        String msg = null;
        // functions サーバが利用可能で、ボタン以外から押された場合は ServiceListRequest を送る
        if (activity.mApplication.isAvailableFunciontsServer()
            && !(v instanceof Button)) {
            ServiceListRequest ssoRequest = null;

            // The clicked view is kept on the activity so that it is still available after the
            // asynchronous request returns.
            activity.mViewType = v;

            activity.mTargetFolder = folderItem;
            activity.mTargetService = service;

            msg = activity.getString(StringRes.NetDialog_ShortCutLoading);
            msgTag = BaseTopActivity.STATUS_GET_AVAILABLEFUNCTIONS_NEXT_GALCONTACT;

            // ダイアログを表示して
            activity.showNetDialog(msg);
            // The request carries only the session ID at construction; the provider number of this
            // service is set afterwards.
            ssoRequest = new ServiceListRequest(activity.getSessionId());
            ssoRequest.setmProviderNo(service.getProviderNo());

            activity.startNetAccess(msgTag, ssoRequest);
        } else {
            // 空のカード一覧でカード一覧画面へ遷移
            CardPage res = new CardPage();
            // The page starts with an empty list and a total of 0. It carries the provider number,
            // folder ID, GALCONTACT menu ID and service URI, which tell the card list screen what
            // source it shows.
            res.setCardList(new ArrayList<>());
            res.setProviderNo(service.getProviderNo());
            res.setFolderId(folderId);
            res.setMenuId(FolderType.GALCONTACT);
            res.setUrl(service.getUri());
            res.setTotal(0);

            Intent intent = new Intent(activity, CardListActivity.class);
            intent.putExtra("Mode", 3);
            intent.putExtra("CardListResponse", res);
            // The root view's tag must be an Integer or null here; any other tag type makes this
            // cast throw ClassCastException.
            intent.putExtra("index", (Integer)v.getRootView().getTag());
            activity.startActivity(intent);
        }
        PerformanceTimer.end(start); // Debug
    }

}
