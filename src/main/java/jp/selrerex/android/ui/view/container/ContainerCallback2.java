package jp.selrerex.android.ui.view.container;

/**
 * ページのコントローラを提供するコンテナ（アクティビティ）。
 */
public interface ContainerCallback2 {
    /**
     * ページを管理するオブジェクトを返す。
     * @param id プロバイダ番号
     * @param url URL
     * @return 管理オブジェクト
     */
    public Object getServiceManager(int id, String url);
}
