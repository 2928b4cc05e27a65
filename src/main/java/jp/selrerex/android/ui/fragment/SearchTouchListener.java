package jp.selrerex.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * タッチリスナとフォーカス制御.
 */
class SearchTouchListener implements View.OnTouchListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new search touch listener.
	 *
	 * @param fragment the fragment
	 */
	SearchTouchListener(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	public boolean onTouch(View v, MotionEvent ev) {
		// Only touches the tap detector recognises as taps release the search focus.
		if (fragment.mTapDetector.onTouchEvent(ev)) {
			if (fragment.mSearchText.hasFocus()) {
				// タップ時に検索文字列がフォーカスを持っていれば開放
				fragment.performOnLostFocus(fragment.mSearchText);
			}
		}
		// Returning false lets the touch still reach the view.
		return false;
	}
}
