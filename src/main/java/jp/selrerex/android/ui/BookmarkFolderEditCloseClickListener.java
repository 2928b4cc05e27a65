/*
 * When the close view is clicked, it finishes the bookmark folder edit activity without saving.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkFolderEditCloseClickListener implements View.OnClickListener {
	final BookmarkFolderEditActivity activity;
	
	BookmarkFolderEditCloseClickListener(BookmarkFolderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
