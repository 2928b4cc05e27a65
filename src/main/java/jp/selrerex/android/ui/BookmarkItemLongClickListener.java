/*
 * Passes the position of a long-pressed bookmark row to the activity's long-click handler.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final BookmarkListActivity activity;
	
	BookmarkItemLongClickListener(BookmarkListActivity that) {
		activity = that;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.onLongClickItem(position);
		// Returning true consumes the long press, so the list does not also report a plain click.
		return true;
	}
}
