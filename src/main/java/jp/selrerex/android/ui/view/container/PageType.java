/*
 * Kinds of container page; Web is the only kind declared.
 */
package jp.selrerex.android.ui.view.container;

/**
 * ページ種別。
 */
public enum PageType {
    Web
}
