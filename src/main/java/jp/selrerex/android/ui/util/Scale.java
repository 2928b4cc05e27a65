package jp.selrerex.android.ui.util;

/**
 * フォントアップ/ダウン対応 サイズ設定
 */
public enum Scale {
	/** フォントサイズ 小 */
    SMALL,
    /** フォントサイズ 中 */
    MEDIUM,
    /** フォントサイズ 大 */
    LARGE
}
