/*
 * Starts loading one address-book folder's contacts when it is tapped. It builds a ContactRequest
 * and lets CardAsyncUtils set its async options. It then records the folder and service on the
 * activity, shows the progress dialog and starts the STATUS_GET_CONTACT_LIST access. Every value
 * it uses is fixed when the listener is constructed.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.async.CardAsyncUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * 電話帳のフォルダ単体がクリックされた時のイベント処理
 * 
 */
class ContactListClickListener implements View.OnClickListener {

    /**
     * リスナーを生成する。
     * 
     * @param activity 呼び出し元Activity
     * @param service 対象のサービス
     * @param folderId フォルダID
     * @param folderType フォルダタイプ
     * @param item フォルダアイテム
     */
    @SuppressWarnings("synthetic-access")
    ContactListClickListener(final TopActivity activity,
            final ServiceItem service, final String folderId,
            final FolderType folderType, final FolderItem item) {
        this.activity = activity;
        this.service = service;
        this.folderId = folderId;
        this.folderType = folderType;
        this.item = item;
    }

    final TopActivity activity;
    final ServiceItem service;
    final String folderId;
    final FolderType folderType;
    final FolderItem item;

    @Override
    public void onClick(final View button) {
        // 通信先のサーバーに投げるリクエストを作成する。
        final String msg =
                this.activity.getString(StringIds2.NetDialog_GetContactList);
        final String sessionId = this.activity.getSessionId();
        final int providerNo = this.service.getProviderNo();
        final ContactRequest req =
                new ContactRequest(sessionId, providerNo, this.folderId,
                        this.folderType);

        // 非同期実行オプションを設定
        CardAsyncUtils.setupAsyncOption(req, this.activity, providerNo);

        // 選択したアイテムを記録
        this.activity.mTargetFolder = this.item;
        this.activity.mTargetService = this.service;

        // 画面を通信中にする
        this.activity.showNetDialog(msg);

        // サーバーに要求を送信する
        this.activity.startNetAccess(BaseTopActivity.STATUS_GET_CONTACT_LIST, req);

    }

}
