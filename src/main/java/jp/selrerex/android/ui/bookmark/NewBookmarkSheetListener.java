/*
 * Action sheet entry listener that forwards a tap to BookmarkManager.showAddBookmarkEdit, which
 * opens the edit screen or first fetches a stale list.
 */
package jp.selrerex.android.ui.bookmark;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * bookmarkManager only reference field
 */
class NewBookmarkSheetListener implements ActionListener {
	final BookmarkManager bookmarkManager;
	
	NewBookmarkSheetListener(BookmarkManager bookmarkManager) {
		this.bookmarkManager = bookmarkManager;
	}
	
	@Override public void onActionFired() {
		bookmarkManager.showAddBookmarkEdit();
	}
	
}
