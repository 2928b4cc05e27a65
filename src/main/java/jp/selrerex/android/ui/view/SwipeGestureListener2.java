/*
 * Turns a horizontal fling into previous-page or next-page calls on an optional SwipeListener2. A
 * fling counts when it travels more than 120 pixels sideways, drifts under 100 vertically, and
 * exceeds 200 pixels per second horizontally. All other flings go to the default handling.
 */
package jp.selrerex.android.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * スワイプイベントを通知する GestureDetector.SimpleOnGestureListener.
 */
public class SwipeGestureListener2 extends GestureDetector.SimpleOnGestureListener {

	/** 最小移動距離. */
	private static final int SWIPE_MIN_DISTANCE = 120;

	/** 最小スワイプ速度.
	 * <br><br>
	 * この値を越えないとスワイプが検出されない */
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/** スワイプと見なすY軸方向の許容移動幅. */
	private static final int SWIPE_BAND_HEIGHT = 100;

	/**
	 * SwipeGestureListener2 からの通知を受け取るリスナ.
	 *
	 */
	private SwipeListener2 mPerform = null;

	/**
	 * コンストラクタ.
	 */
	public SwipeGestureListener2() {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		boolean isConsumed = true;

		// A missing start or end event cannot give a distance, so the fling goes to the default
		// handling.
		if (e1 == null || e2 == null) { // 初期値が与えられない場合はスワイプとして扱わない
			return super.onFling(e1, e2, velocityX, velocityY);
		}

		// A rightward fling means previous; for example, x moving from 100 to 300 (200 > 120) with
		// 40 pixels of vertical drift and velocity 500 calls performPrev.
		if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE &&
			Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&
			Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

			// 前ページ
			isConsumed = true;
			// The fling is still reported as consumed when no listener is set.
			if (mPerform != null) {
				mPerform.performPrev();
			}
		} else if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE &&
				Math.abs(e1.getY() - e2.getY()) < SWIPE_BAND_HEIGHT &&
				Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

				// 次ページ
				isConsumed = true;
				if (mPerform != null) {
					mPerform.performNext();
				}
		} else {
			// A fling failing any threshold, such as a 150-pixel vertical drift, gets the default
			// result.
			isConsumed = super.onFling(e1, e2, velocityX, velocityY);
		}
		return isConsumed;
	}

	/**
	 * スワイプを通知するリスナをセットします。<br>
	 * リスナがセットされないと通知が行なわれないので、適宜セットします。<br>
	 * @param perform スワイプを通知するリスナ
	 */
	public void setOnPerform(SwipeListener2 perform) {
		mPerform = perform;
	}
}
