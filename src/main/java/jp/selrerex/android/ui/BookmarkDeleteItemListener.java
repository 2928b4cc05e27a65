/*
 * Takes a delete request for an index and passes it to the activity, which starts deleting the
 * bookmark at that index.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.OnDeleteItemListener;

class BookmarkDeleteItemListener implements OnDeleteItemListener {
	final BookmarkListActivity activity;
	
	BookmarkDeleteItemListener(BookmarkListActivity that) {
		activity = that;
	}

	@Override
	public void onDeleteItem(int targetIndex) {
		activity.startDeleteBookmark(targetIndex);
	}
}
