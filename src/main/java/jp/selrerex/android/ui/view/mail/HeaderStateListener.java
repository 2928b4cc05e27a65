/*
 * Callbacks through which the owner learns and supplies the header's open or closed state.
 */
package jp.selrerex.android.ui.view.mail;

/**
 * ヘッダーの開閉状態処理をcallback
 */
public interface HeaderStateListener {
	public void open(); 					// 開いた時のcallback
	public void close(); 					// 閉じた時のcallback
	public boolean isOpen(); 				// 遷移時現在の開閉状態を返す
}
