/*
 * Passes the position of the tapped folder list row to the activity's item handler; the parent,
 * view and id are ignored.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;

class BookmarkFolderListItemClickListener implements AdapterView.OnItemClickListener {

	final BookmarkFolderListActivity activity;

	BookmarkFolderListItemClickListener(BookmarkFolderListActivity that) {
		activity = that;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.onClickItem(position);
	}
}
