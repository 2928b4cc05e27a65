/*
 * When the name view is clicked, it starts name editing on the bookmark edit screen.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkEditNameClickListener implements View.OnClickListener {
	final BookmarkEditActivity activity;
	
	BookmarkEditNameClickListener(BookmarkEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doEditName();
	}
}
