/*
 * When the view is clicked, it sends the bookmark list activity back to its previous level.
 */
package jp.selrerex.android.ui;

import android.view.View;

class BookmarkPreviousClickListener implements View.OnClickListener {
	final BookmarkListActivity activity;
	
	BookmarkPreviousClickListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goPrevious();
	}
}
