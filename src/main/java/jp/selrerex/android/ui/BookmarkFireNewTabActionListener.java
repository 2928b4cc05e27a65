/*
 * Opens the activity's selected bookmark with the new-tab flag set to true; mSelectedItem is read
 * when the action fires, not when the listener is built.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class BookmarkFireNewTabActionListener implements ActionListener {
	final BookmarkListActivity activity;
	
	BookmarkFireNewTabActionListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.fireBookmark(activity.mSelectedItem, true);
	}
}
