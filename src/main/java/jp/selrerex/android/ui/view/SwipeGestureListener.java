/*
 * Turns flings into previous and next commands for a SwipeListener. A long, fast and mostly
 * straight fling to the right or downward means previous, and one to the left or upward means
 * next.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * The most a fling may drift on the cross axis, in pixels, and still count as straight.
	 */
	private static final int SWIPE_BAND_HEIGHT = 100;
	/**
	 * The least distance, in pixels, a fling must travel along its main axis.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	/**
	 * The least speed along the main axis. GestureDetector gives velocities in pixels per second.
	 */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private SwipeListener mPerform = null;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// Either event may be null, so the default handling is used instead.
		if (e1 == null || e2 == null) {
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		// For example, x going from 10 to 200 with a vertical drift of 30 and a horizontal speed
		// of 500 passes all three tests, so it counts as a rightward swipe.
		if ((e2.getX() - e1.getX()) > SWIPE_MIN_DISTANCE &&
				Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&
				Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			if (mPerform != null) {
				mPerform.performPrev();
			}
			// A qualifying swipe is consumed even when no listener is set.
			return true;

		} else if ((e1.getX() - e2.getX()) > SWIPE_MIN_DISTANCE &&
				Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&
				Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			if (mPerform != null) {
				mPerform.performNext();
			}
			return true;

		} else if ((e1.getY() - e2.getY()) > SWIPE_MIN_DISTANCE &&
				Math.abs(e1.getX() - e2.getX()) < SWIPE_BAND_HEIGHT &&
				Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

			if (mPerform != null) {
				mPerform.performNext();
			}
			return true;

		} else if ((e2.getY() - e1.getY()) > SWIPE_MIN_DISTANCE &&
				Math.abs(e1.getX() - e2.getX()) < SWIPE_BAND_HEIGHT &&
				Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

			if (mPerform != null) {
				mPerform.performPrev();
			}
			return true;
		}

		return super.onFling(e1, e2, velocityX, velocityY);
	}

	public void setOnPerform(SwipeListener listener) {
		mPerform = listener;
	}

}
