/*
 * Toolbar item listener that hands a tap to BookmarkManager.firedBookmarkAction, which shows the
 * bookmark sheet or first fetches the list.
 */
package jp.selrerex.android.ui.bookmark;

import jp.selrerex.android.ui.view.ItemActionListener;

class BookmarkActionFiredListener implements ItemActionListener {
	final BookmarkManager bookmarkManager;
	
	BookmarkActionFiredListener(BookmarkManager bookmarkManager) {
		this.bookmarkManager = bookmarkManager;
	}
	
	@Override public void onActionFired() {
		bookmarkManager.firedBookmarkAction();
	}
}
