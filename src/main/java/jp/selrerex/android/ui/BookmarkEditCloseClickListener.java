/*
 * When the close view is clicked, it finishes the bookmark edit activity.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkEditCloseClickListener implements View.OnClickListener {
	final BookmarkEditActivity activity;
	
	BookmarkEditCloseClickListener(BookmarkEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
