/*
 * Switches the adapter's delete mode for the bookmark at the position parsed from the clicked
 * view's String tag.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

/**
 * ブックマークの削除モード切替のクリックリスナクラス
 *
 */
class DeleteModeClickListener implements View.OnClickListener {
	/**
	 * リスナが登録されているアダプタ
	 */
	final BookmarkListAdapter adapter;

	DeleteModeClickListener(BookmarkListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	public void onClick(View v) {
		int pos = Integer.parseInt((String) v.getTag());
		adapter.changeDeleteMode(pos);
	}
}
