package jp.selrerex.android.ui.view.container;

import android.support.v4.app.Fragment;

/**
 * タイトル情報を持つフラグメントの抽象化を表すクラス。
 */
public interface TitledFragment {
    /**
     * フラグメント自体を返す。
     * @return フラグメント
     */
    public Fragment castToFragment();
    
    /**
     * コンテナへのコールバックをセットする。
     * @param callback ContainerCallback
     */
    public void setCallback(ContainerCallback callback);
    
    /**
     * タイトルを返す。
     * @return タイトル
     */
    public String getTitle();
}
