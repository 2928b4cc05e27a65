/*
 * When the done view is clicked, it ends bookmark editing by calling the edit activity's done
 * handler.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkEditDoneClickListener implements View.OnClickListener {
	final BookmarkEditActivity activity;
	
	BookmarkEditDoneClickListener(BookmarkEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doEndEdit();
	}
}
