/*
 * Opens the folder list for a result so a folder can be chosen for the folder being edited.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class BookmarkFolderEditFolderClickListener implements View.OnClickListener {
	final BookmarkFolderEditActivity activity;
	
	BookmarkFolderEditFolderClickListener(BookmarkFolderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent bmk_intent = new Intent(activity, BookmarkFolderListActivity.class);
		// The folder under edit is sent under the IgnoreItem key, and the choice comes back under
		// request code 13.
		bmk_intent.putExtra("IgnoreItem", activity.mBookmarkFolder);
		activity.startActivityForResult(bmk_intent, 13);
	}
}
