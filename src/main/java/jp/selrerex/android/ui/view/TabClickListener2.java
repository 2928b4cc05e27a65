package jp.selrerex.android.ui.view;

/**
 * タブ選択リスナ.
 *
 */
public interface TabClickListener2 {

	/**
	 * タブを選択されたことを通知する
	 * @param offset タブ位置
	 */
	public void onTabClick(int offset);
}
