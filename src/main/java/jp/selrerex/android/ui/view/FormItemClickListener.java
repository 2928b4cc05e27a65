package jp.selrerex.android.ui.view;

import jp.selrerex.common.data.crm.MemoControl;

/**
 * 入力項目クリックリスナ.
 * 
 *
 */
public interface FormItemClickListener {

	/**
	 * 項目クリック
	 * @param memoCtrl 自由入力項目
	 */
	public void onClick(MemoControl memoCtrl);
}
