/*
 * Menu entry listener that forwards a tap to BookmarkManager.showAddBookmarkEdit, which opens the
 * edit screen or first fetches a stale list.
 */
package jp.selrerex.android.ui.bookmark;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * bookmarkManager only reference field
 */
class NewBookmarkMenuListener implements ActionListener {
	final BookmarkManager bookmarkManager;
	
	NewBookmarkMenuListener(BookmarkManager bookmarkManager) {
		this.bookmarkManager = bookmarkManager;
	}
	
	@Override public void onActionFired() {
		bookmarkManager.showAddBookmarkEdit();
	}
	
}
