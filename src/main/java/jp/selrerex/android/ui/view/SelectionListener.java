package jp.selrerex.android.ui.view;

/**
 * 参照項目／ピックリスト項目選択リスナ.
 * 
 *
 */
public interface SelectionListener {

	/**
	 * 項目の選択
	 * @param value 選択された値
	 * @param label 選択されたラベル
	 */
	public void onClick(String value, String label);
}
