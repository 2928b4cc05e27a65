/*
 * Menu entry listener that forwards a tap to BookmarkManager.showBookmarkList, which opens the
 * list activity or first fetches a stale list.
 */
package jp.selrerex.android.ui.bookmark;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * bookmarkManager only reference field
 */
class BookmarkListMenuListener implements ActionListener {
	final BookmarkManager bookmarkManager;
	
	BookmarkListMenuListener(BookmarkManager bookmarkManager) {
		this.bookmarkManager = bookmarkManager;
	}
	
	@Override public void onActionFired() {
		bookmarkManager.showBookmarkList();
	}
}
