package jp.selrerex.android.ui.view;

/**
 * スワイプイベントを通知するリスナ.
 *
 */
public interface SwipeListener2 {

	/**
	 * 次ページへ移動.
	 */
	public void performNext();

	/**
	 * 前ページへ移動.
	 */
	public void performPrev();
}
