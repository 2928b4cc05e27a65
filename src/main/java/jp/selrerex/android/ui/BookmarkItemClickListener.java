/*
 * Passes the position of the tapped bookmark row to the bookmark list activity's item handler.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final BookmarkListActivity activity;
	
	BookmarkItemClickListener(BookmarkListActivity that) {
		activity = that;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.onClickItem(position);
	}
}
