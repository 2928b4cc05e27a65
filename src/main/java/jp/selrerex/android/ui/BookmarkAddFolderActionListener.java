/*
 * When its item action fires, it calls the bookmark list activity's add-folder handler and keeps
 * no state of its own.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class BookmarkAddFolderActionListener implements ItemActionListener {
	final BookmarkListActivity activity;
	
	BookmarkAddFolderActionListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.onAddFolder();
	}
}
