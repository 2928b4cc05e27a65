package jp.selrerex.android.ui.view.browser;

/**
 * WebViewの状態が変化した際に通知を受け取るリスナーです。
 */
public interface WebViewListener {

	/**
	 * WebViewで表示されているページのタイトルが変化した際に呼び出されます。
	 * @param id 対象WebViewの識別子
	 * @param title 新しいページのタイトル
	 */
	public void onReceivedTitle(String id, String title);
	
	/**
	 * WebViewでページの読み込み状態が変化した際に呼び出されます。
	 * @param id 対象WebViewの識別子
	 * @param progress 読み込みの進捗値
	 */
	public void onProgressChanged(String id, int progress);
}
