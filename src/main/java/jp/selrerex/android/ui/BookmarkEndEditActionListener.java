package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * Menu action that ends edit mode on the bookmark list.
 */
class BookmarkEndEditActionListener implements ItemActionListener {
	final BookmarkListActivity activity;
	
	BookmarkEndEditActionListener(BookmarkListActivity a) {
		activity = a;
	}

	@Override
	public void onActionFired() {
		activity.endEditMode();
	}
}
