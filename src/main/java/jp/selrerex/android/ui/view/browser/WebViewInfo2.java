package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

/**
 * Read-only view of one managed WebView: its provider number, view instance and identifier.
 */
public interface WebViewInfo2 {

	/**
	 * プロバイダ番号を取得します。
	 * @return プロバイダ番号
	 */
	public abstract int getProviderNo();

	/**
	 * WebViewインスタンスを取得します。
	 * @return WebViewインスタンス
	 */
	public abstract WebView getView();

	/**
	 * 識別子を取得します。
	 * @return 識別子
	 */
	public abstract String getId();

}
