/*
 * Handles the cancel choice of the bookmark delete prompt; the handler does nothing, so no
 * bookmark is removed.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

class BookmarkDeleteCancelListener implements DialogInterface.OnClickListener {
	final BookmarkListActivity activity;
	
	BookmarkDeleteCancelListener(BookmarkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
