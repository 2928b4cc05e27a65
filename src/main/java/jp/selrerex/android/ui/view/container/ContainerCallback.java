package jp.selrerex.android.ui.view.container;

/**
 * フラグメントからコンテナへのコールバック。
 */
public interface ContainerCallback {
    /**
     * フラグメントを閉じるよう要求する。
     * @param source 要求元
     * @param isHardClose 強制的に閉じる場合はtrue
     */
    public void requestClose(TitledFragment source, boolean isHardClose);

    /**
     * タイトルの変化を通知する。
     * @param source 変化したフラグメント
     */
    public void updateTitle(TitledFragment source);
}
