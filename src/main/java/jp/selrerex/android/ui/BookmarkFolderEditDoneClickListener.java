/*
 * When the done view is clicked, it ends folder editing by calling the folder edit activity's done
 * handler.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkFolderEditDoneClickListener implements View.OnClickListener {
	final BookmarkFolderEditActivity activity;
	
	BookmarkFolderEditDoneClickListener(BookmarkFolderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doEndEdit();
	}
}
