package jp.selrerex.android.ui.view.container;

/**
 * ページ側の変化をコンテナへ通知するリスナー。
 */
public interface ServiceUIListener {
    /**
     * Toolbarに表示すべき項目が変化した。
     * @param container 変化したページ
     * @param pageDataStorageId ページID
     */
    public void onToolbarChanged(ServicePage container, String pageDataStorageId);
}
