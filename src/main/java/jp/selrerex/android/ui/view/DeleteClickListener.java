/*
 * Deletes the bookmark whose position is stored as a decimal string in the clicked view's tag.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

/**
 * ブックマーク削除のクリックリスナクラス
 * 
 *
 */
class DeleteClickListener implements View.OnClickListener {
	/**
	 * リスナが登録されているアダプタ
	 */
	final BookmarkListAdapter adapter;

	DeleteClickListener(BookmarkListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	public void onClick(View v) {
		// A tag that is not a numeric String throws instead of deleting.
		int pos = Integer.parseInt((String) v.getTag());
		adapter.deleteItem(pos);
	}
}
