/*
 * Classifies a scroll as horizontal or not, and reports it as handled only when it is mostly
 * sideways.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * スクロール検知 GestureDetector.SimpleOnGestureListener.
 * <br><br>
 * スクロールの方向判別するためだけに利用。
 * 横方向のスクロールの場合に true を返す。
 *
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// A step of distanceX -12 and distanceY 5 returns true; an equal split returns false.
		if (Math.abs(distanceX) > Math.abs(distanceY)) {
			return true;

		} else {
			return false;
		}
	}
}
