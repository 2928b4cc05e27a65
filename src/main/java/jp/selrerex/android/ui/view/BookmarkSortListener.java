package jp.selrerex.android.ui.view;

import java.util.EventListener;

/**
 * ブックマークにおいて、アイテム位置の入れ替え時に呼び出されるリスナ
 *
 */
public interface BookmarkSortListener extends EventListener {

	/**
	 * ソーティング開始
	 * @param pos 開始されたアイテムの位置
	 */
	public void Bookmark_SortStart(int pos);

	/**
	 * ソーティング終了
	 * @param from 移動元アイテムの位置
	 * @param to 移動先のアイテムの位置
	 */
	public void Bookmark_SortTo(int from, int to);

	/**
	 * ソーティング途中経過
	 */
	public void Bookmark_SortMoving();

	/**
	 * ソーティング取消
	 */
	public void Bookmark_SortCancel();
}
