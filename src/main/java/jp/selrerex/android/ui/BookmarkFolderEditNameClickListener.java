/*
 * When the name view is clicked, it starts name editing on the bookmark folder edit screen.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkFolderEditNameClickListener implements View.OnClickListener {
	final BookmarkFolderEditActivity activity;
	
	BookmarkFolderEditNameClickListener(BookmarkFolderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doEditName();
	}
}
