/*
 * On Yes to a confirmation, sends a trash-clearing request for the chosen service's provider; on
 * No, does nothing.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.ProviderRequest;
import jp.selrerex.common.data.service.ServiceItem;

class ClearTrashConfirmListener implements YesNoHandler {

    @SuppressWarnings("synthetic-access")
    ClearTrashConfirmListener(final TopActivity activity,
            final FolderItem item, final ServiceItem service) {
        this.activity = activity;
        this.item = item;
        this.service = service;
    }

    final TopActivity activity;
    final FolderItem item;

    final ServiceItem service;

    @Override
    public void performYes() {
        // 選択したアイテムを保持
        this.activity.mTargetFolder = this.item;
        this.activity.mTargetService = this.service;

        // サーバーとの送受信準備を行う
        final String dialogMsg =
                this.activity.getString(StringIds2.NetDialog_ClearTrash);
        final int providerNo = this.service.getProviderNo();
        // Only the session and the provider number go into the request; the folder item is not
        // sent.
        final ProviderRequest req =
                new ProviderRequest(this.activity.getSessionId(), providerNo);

        // 処理中ステータスに切り替える
        this.activity.showNetDialog(dialogMsg);

        // サーバーに要求を送信する
        this.activity.startNetAccess(BaseTopActivity.STATUS_CLEAR_TRASH, req);
    }

    @Override
    public void performNo() {
        // 何もしない
    }

}
