/*
 * Opens the activity's selected bookmark without a new tab; mSelectedItem is read when the action
 * fires, not when the listener is built.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class BookmarkFireActionListener implements ActionListener {
	final BookmarkListActivity activity;
	
	BookmarkFireActionListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.fireBookmark(activity.mSelectedItem, false);
	}
}
