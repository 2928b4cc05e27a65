/*
 * Callback that receives the newly chosen page number, counted from one.
 */
package jp.selrerex.android.ui.view;

/**
 * ページ変更通知を受けるInterface。<br>
 * 1はじまり
 */

public interface PageChangeListener {
	void onChanged(int page);
}
