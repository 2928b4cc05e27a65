package jp.selrerex.android.ui;

import android.view.View;

/**
 * Back button; navigation is left to the activity's goPrevious.
 */
class BookmarkPreviousClickListener implements View.OnClickListener {
	final BookmarkListActivity activity;
	
	BookmarkPreviousClickListener(BookmarkListActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.goPrevious();
	}
}
