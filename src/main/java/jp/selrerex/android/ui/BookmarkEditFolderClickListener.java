/*
 * Opens the bookmark folder list for a result so a folder can be chosen for the bookmark being
 * edited.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

class BookmarkEditFolderClickListener implements View.OnClickListener {
	final BookmarkEditActivity activity;
	
	BookmarkEditFolderClickListener(BookmarkEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent bmk_intent = new Intent(activity, BookmarkFolderListActivity.class);
		// The choice comes back to the edit activity's onActivityResult under request code 13.
		activity.startActivityForResult(bmk_intent, 13);
	}
}
