/*
 * On touch-down, reports a sort drag start to the adapter's registered listener, using the row
 * position parsed from the view's String tag.
 */
package jp.selrerex.android.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 並べ替えドラッグ開始のタッチリスナクラス
 * 
 *
 */
class SortDragTouchListener implements View.OnTouchListener {
	/**
	 * リスナが登録されているアダプタ
	 */
	final BookmarkListAdapter adapter;

	SortDragTouchListener(BookmarkListAdapter adapter) {
		this.adapter = adapter;
	}
	
	/**
	 * @see View.OnTouchListener#onTouch(View, MotionEvent)
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (adapter.mSortDragListener != null) {
				int pos = Integer.parseInt((String) v.getTag());
				// Positions outside the adapter's list are ignored.
				if (0 <= pos && pos < adapter.mList.size()) {
					adapter.mSortDragListener.onSortDragStart(pos);
				}
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
