/*
 * Claims single taps and double taps by returning true from both callbacks, so a GestureDetector
 * treats them as handled.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * タッチ操作判別処理
 */

public class TapGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
