/*
 * Touch handler for the address list that takes focus off the search field when a tap is detected
 * while the field has focus.
 */
package jp.selrerex.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.android.ui.util.PerformanceTimer;

class MssTouchListener implements View.OnTouchListener {

	final MssListFragment fragment;
	
	
	MssTouchListener(MssListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		long startPerf = PerformanceTimer.start();
		
		// タップを検出した場合
        if (fragment.mTapDetector.onTouchEvent(event) == true) {
            if (fragment.mSearchEdit.hasFocus() == true) {
                // 検索欄のフォーカスを外す
                fragment.performOnLostFocus(fragment.mSearchEdit);
            }
        }

        PerformanceTimer.end(startPerf);
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}

}
