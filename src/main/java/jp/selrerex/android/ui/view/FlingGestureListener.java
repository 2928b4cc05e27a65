/*
 * Recognises a mostly horizontal fling: onFling returns true only when the gesture is long enough,
 * stays inside a vertical band and moves fast enough sideways, and otherwise defers to the default
 * handler.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

	// フリックと判別する閾値（速度）
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	// フリックと判別する閾値（距離）
	private static final int SWIPE_MIN_DISTANCE = 120;
	
	// フリックと判別する縦方向のずれの上限
	private static final int SWIPE_BAND_HEIGHT = 100;
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		if (e1 == null || e2 == null) {
			return false;
		}
		
		// Example: a 150-pixel horizontal move with 40 pixels of vertical drift at 300 pixels per
		// second passes all three tests; velocityY is never checked.
		if (Math.abs(e2.getX()-e1.getX()) > SWIPE_MIN_DISTANCE &&
				Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&
				Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			return true;
		}
		
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
