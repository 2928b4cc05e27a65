package jp.selrerex.android.ui;

import android.view.View;

/**
 * Done button of the bookmark edit screen; it hands off to the activity.
 */
class BookmarkEditDoneClickListener implements View.OnClickListener {
	final BookmarkEditActivity activity;
	
	BookmarkEditDoneClickListener(BookmarkEditActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.doEndEdit();
	}
}
