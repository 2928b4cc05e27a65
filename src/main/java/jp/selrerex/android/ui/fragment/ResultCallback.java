package jp.selrerex.android.ui.fragment;

/**
 * 処理の結果をコールバックするインターフェース。
 */
public interface ResultCallback<T> {

    /**
     * コールバック関数。
     * 
     * @param result コールバックする結果データ。
     */
    void callback(T result);

}
