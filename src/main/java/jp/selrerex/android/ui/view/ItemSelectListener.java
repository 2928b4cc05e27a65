/*
 * Callback receiving a selected item's position and its day of week.
 */
package jp.selrerex.android.ui.view;

/**
 * アイテム選択イベントのリスナ定義
 */
public interface ItemSelectListener {
	public void onItemSelect(int position, int dayOfWeek);
}
