package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.crm.InputControl;

/**
 * 入力項目クリックリスナ.
 * 
 *
 */
public interface InputItemClickListener {

	/**
	 * 項目クリック時
	 * @param itemName 項目名
	 * @param fic 対応入力項目
	 * @param requestCode request code the text box result comes back with
	 * @param isBtn ボタンを意味しているか
	 */
	public void onClick(String itemName, InputControl fic, int requestCode, boolean isBtn);
}
