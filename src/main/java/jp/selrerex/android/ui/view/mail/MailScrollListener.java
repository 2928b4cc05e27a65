package jp.selrerex.android.ui.view.mail;

/** スクロールでなんか追加する必要がある場合用 */
public interface MailScrollListener {
    /**
     * スクロール量の通知時によばれます
     */
    void onScrollAmount(int x, int y);

    /**
     * スクロール時によばれます
     */
    void onScroll(int l, int t);

    /**
     * トップに戻るときによばれます
     */
    void onScrollTop(int l, int t);

    /**
     * 一番下にいくときによばれます
     */
    void onScrollBottom(int l, int t);

}
