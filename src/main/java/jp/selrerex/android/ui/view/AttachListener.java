package jp.selrerex.android.ui.view;

/**
 * 添付ファイル選択リスナ.
 *
 */
public interface AttachListener {

	/**
	 * 項目の選択
	 */
	public void onClick();
}
