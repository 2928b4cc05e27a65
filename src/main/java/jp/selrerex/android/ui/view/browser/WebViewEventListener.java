package jp.selrerex.android.ui.view.browser;

import android.webkit.WebView;

/**
 * WebViewの状態が変化した際に通知を受け取るリスナーです。
 */
public interface WebViewEventListener {
	/**
	 * WebViewで表示されているページのタイトルが変化した際に呼び出されます。
	 * @param id 対象WebViewの識別子
	 * @param title 新しいページのタイトル
	 */
	public void onReceivedTitle(WebViewManager2 manager, String id, String title);
	
	/**
	 * WebViewでページの読み込み状態が変化した際に呼び出されます。
	 * @param id 対象WebViewの識別子
	 * @param progress 読み込みの進捗値
	 */
	public void onProgressChanged(WebViewManager2 manager, String id, int progress);
	
	/**
	 * WebView#onCreateWindowの処理中に、新しいWindowの情報を必要とする場合に
	 * 呼び出されるメソッドです。
	 * @param manager WebViewManager
	 * @param parentId onCreateWindowを実行した親WebViewのIdです。
	 * @param isDialog isDialog
	 * @param isUserGesture isUserGesture
	 * @param isTopLevelWebView isTopLevelWebView
	 * @return 新しく生成されたWebView
	 */
	public WebView onCreateWindow(WebViewManager2 manager, String parentId, boolean isDialog,
			boolean isUserGesture, boolean isTopLevelWebView);

	/**
	 * WebView#onCloseWindow の処理中に呼び出されるメソッドです。
	 * @param id 対象のWebViewの識別子です。
	 */
	public void onCloseWindow(WebViewManager2 manager, String id);

	/**
	 * セッションタイムアウトの検知に応じて呼び出されます。
	 * @param manager WebViewManager 
	 * @param id WebViewのID 
	 */
	public void onSessionTimeout(WebViewManager2 manager, String id);
}
