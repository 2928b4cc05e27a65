/*
 * Forwards a sort-drag start at a given row position to the bookmark list view's onMoveTrigger.
 */
package jp.selrerex.android.ui.view;

class BookmarkSortDragListener implements OnSortDragStartListener {
	final BookmarkListView listView;
	
	BookmarkSortDragListener(BookmarkListView listView) {
		this.listView = listView;
	}

	@Override
	public void onSortDragStart(int pos) {
		listView.onMoveTrigger(pos);
	}
	
}
