/*
 * Handles the confirm choice of the bookmark delete prompt for a row index that is fixed when the
 * listener is built.
 */
package jp.selrerex.android.ui;

import android.content.DialogInterface;

class BookmarkDeleteConfirmListener implements DialogInterface.OnClickListener {
	final BookmarkListActivity activity;
	final int row;
	
	BookmarkDeleteConfirmListener(BookmarkListActivity activity, int row) {
		this.activity = activity;
		this.row = row;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row's delete mode is changed first, and then the item at the same index is deleted
		// from the adapter.
		activity.mAdapter.changeDeleteMode(row);
		activity.mAdapter.deleteItem(row);
	}
}
