/*
 * Touch handler for the mail list. A gesture recognised by the detector marks the row under it as
 * deletable, and a plain tap takes focus off the search field.
 */
package jp.selrerex.android.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

class MailListTouchListener implements View.OnTouchListener {

	final MailListWithSearchFragment fragment;
	final GestureDetector detector;
	

	MailListTouchListener(MailListWithSearchFragment fragment, GestureDetector detector) {
		this.fragment = fragment;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The gesture detector is tried first; the tap detector is consulted only when the gesture
		// detector does not claim the event.
		if (detector.onTouchEvent(event) == false) {
			// タップを検出した場合
			if (fragment.mTapDetector.onTouchEvent(event) == true) {

				if (fragment.mSimpleSearchText != null) {
					// 検索欄のフォーカスを外す
					fragment.performOnLostFocus(fragment.mSimpleSearchText);
				}
			}

		} else {

			// タッチ位置からリストの位置を取得
			int x = (int)event.getX();
			int y = (int)event.getY();
			// pointToPosition counts header views, so they are subtracted; e.g. with one header,
			// list position 3 becomes adapter row 2.
			int position = fragment.mListView.pointToPosition(x, y);
			
			// 該当位置が存在した場合
			if (position != AdapterView.INVALID_POSITION) {
				// ヘッダービュー分の制御
				position = position - fragment.mListView.getHeaderViewsCount();
				// 該当位置の配列が存在するか
				if (position >= 0 && position < fragment.mAdapter.getCount()) {
					// 該当位置を削除可能にする
					fragment.mAdapter.setItemCanDelete(position);
				}
			}

		}
		// Returning false leaves the event unconsumed, so the list's own touch handling still
		// runs.
		return false;

	}

}
