/*
 * Maps each of the sort view's four callbacks (start at a position, moving, moving from before to
 * after, cancel) to the matching handler on the bookmark list activity, one call each.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.BookmarkSortListener;

class BookmarkListSortListener implements BookmarkSortListener {
	final BookmarkListActivity activity;
	
	BookmarkListSortListener(BookmarkListActivity that) {
		activity = that;
	}

	@Override
	public void Bookmark_SortCancel() {
		activity.onSortCancel();
	}

	@Override
	public void Bookmark_SortMoving() {
		activity.onSortMoving();
	}

	@Override
	public void Bookmark_SortStart(int position) {
		activity.onSortStart(position);
	}

	@Override
	public void Bookmark_SortTo(int before, int after) {
		activity.onSortTo(before, after);
	}

}
