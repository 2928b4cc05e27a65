/*
 * When its item action fires, it takes the bookmark list activity out of edit mode; it holds only
 * the activity reference.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class BookmarkEndEditActionListener implements ItemActionListener {
	final BookmarkListActivity activity;
	
	BookmarkEndEditActionListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.endEditMode();
	}
}
