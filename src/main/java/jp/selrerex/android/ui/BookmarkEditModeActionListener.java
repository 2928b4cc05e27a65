/*
 * When its item action fires, it switches the bookmark list activity into edit mode; it holds only
 * the activity reference.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class BookmarkEditModeActionListener implements ItemActionListener {
	final BookmarkListActivity activity;
	
	BookmarkEditModeActionListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.startEditMode();
	}
}
