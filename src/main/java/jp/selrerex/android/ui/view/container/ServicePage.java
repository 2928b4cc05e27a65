package jp.selrerex.android.ui.view.container;

import android.content.res.Resources;
import android.view.KeyEvent;

import java.util.List;

/**
 * 個別ページのコントローラに実装すべきインターフェイスの定義。
 */
public interface ServicePage {
    
    /**
     * 対応するページ種別を返す。
     */
    public PageType getSupportPageType();

    /**
     * タイトル文字列を返す。
     * @param resources Resourcesオブジェクト
     * @param pageDataStorageId ページID
     * @return 表示すべきタイトル
     */
    public String getTitle(Resources resources, String pageDataStorageId);
    
    /**
     * アクションシートに表示すべき選択項目リストを返す。
     * @param resources Resourcesオブジェクト
     * @param pageDataStorageId ページID
     * @return アクションシートの選択項目リスト
     */
    public List getActionSheetItems(Resources resources, String pageDataStorageId);
    
    /**
     * Toolbarに表示すべき選択項目リストを返す。
     * @param resources Resourcesオブジェクト
     * @param pageDataStorageId ページID
     * @return Toolbarの選択項目リスト
     */
    public List getToolbarItems(Resources resources, String pageDataStorageId);

    /**
     * Hardwarekeyへの対応
     * @param keyCode キーコード
     * @param event キーイベント
     * @param pageDataStorageId ページID
     * @return true KeyEventがこの内で処理された事を示す
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, String pageDataStorageId);

    /**
     * ServiceUIListenerのセット
     * @param listener ServiceUIListener
     */
    public void setServiceUIListener(ServiceUIListener listener);
}
