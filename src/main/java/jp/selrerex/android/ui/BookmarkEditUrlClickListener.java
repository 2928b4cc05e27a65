/*
 * When the URL view is clicked, it starts URL editing on the bookmark edit screen.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkEditUrlClickListener implements View.OnClickListener {
	final BookmarkEditActivity activity;
	
	BookmarkEditUrlClickListener(BookmarkEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doEditUrl();
	}
}
