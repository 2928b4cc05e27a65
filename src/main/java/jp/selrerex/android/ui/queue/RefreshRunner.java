/*
 * LinkReplaceTask stores its linked text in replacingString, then runs this on the UI thread.
 */
package jp.selrerex.android.ui.queue;

/**
 *
 * 非同期処理（画面操作）終了後に、画面再表示をするメソッドインターフェイス.
 *
 * 画面再表示処理を行った文字列の保持領域を提供.
 *
 */
public abstract class RefreshRunner implements Runnable {

	protected String replacingString;

	public RefreshRunner(){
		replacingString = null;
	}
}
