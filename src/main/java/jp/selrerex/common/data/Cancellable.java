package jp.selrerex.common.data;

/**
 * 実行中の処理を中断できるオブジェクト
 */
public interface Cancellable {

    /**
     * 実行中の処理を中断する
     */
    void cancel();
}
