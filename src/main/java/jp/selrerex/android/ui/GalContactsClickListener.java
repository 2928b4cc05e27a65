/*
 * Opens the card list for an organization address-book folder with no network access here. It
 * builds an empty CardPage (no cards, total 0) tagged with the service's provider number and URI,
 * the folder id and FolderType.GALCONTACT. It then starts CardListActivity with that page under
 * "CardListResponse" and "Mode" set to 3.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * 組織アドレス帳のフォルダ単体がクリックされた時のイベント処理
 * 
 */
class GalContactsClickListener implements View.OnClickListener {

    /**
     * 組織アドレス帳のフォルダ単体がクリックされた時のイベント処理を作成する。
     * 
     * @param activity 呼び出し元Activity
     * @param service 対象のサービス
     * @param folderId フォルダID
     */
    @SuppressWarnings("synthetic-access")
    GalContactsClickListener(final TopActivity activity,
            final ServiceItem service, final String folderId) {
        this.activity = activity;
        this.service = service;
        this.folderId = folderId;
    }

    final TopActivity activity;
    final ServiceItem service;
    final String folderId;

    @Override
    public void onClick(final View button) {
        // Intentに渡すデータオブジェクト（のうちの一つ）を作成する
        final CardPage data = new CardPage();
        data.setCardList(new ArrayList<>());
        data.setProviderNo(this.service.getProviderNo());
        data.setFolderId(this.folderId);
        data.setMenuId(FolderType.GALCONTACT);
        data.setUrl(this.service.getUri());
        data.setTotal(0);

        // 何の処理を行うかインテントにセットする
        final Intent intent = new Intent(this.activity, CardListActivity.class);
        intent.putExtra("Mode", 3);
        // putExtra accepts this object only if CardPage is Serializable or Parcelable.
        intent.putExtra("CardListResponse", data);
        this.activity.startActivity(intent);
    }
}
