/*
 * Scroll view that judges whether a gesture on its content was a tap and reports the result once
 * to a registered TouchOutsideListener, then drops that listener. Judging only happens after
 * setTouchable(true); every event still goes on to normal ScrollView handling.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HeaderScroll extends ScrollView {
	private TouchOutsideListener mOnTapedCallback;
	private boolean mTouchable = false;
	
	private long pressStartTime;
	private float pressedX;
	private float pressedY;

	private static final int MAX_CLICK_DURATION = 200;		//msec
	private static final int MAX_CLICK_DISTANCE = 15;		//dp

	public HeaderScroll(Context context) {
		super(context);
	}

	public HeaderScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/* タッチ開始からの経過時間、指の移動量による制御 */

	/**
	 * 移動距離を求める
	 */
	private float distance(Context context, float x0, float y0, float x1, float y1) {
		// Example: a 30 px move on a screen of density 2.0 is 15 dp, which is not under
		// MAX_CLICK_DISTANCE, so it counts as outside.
		return pxToDp(context, (float) (Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1))));
	}

	/**
	 * ピクセルをデバイスの密度を元にDPに変換
	 */
	private float pxToDp(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;			// 実解像度/DPI
		return px / density;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;

		if (mTouchable) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// コンテンツ上のタッチ位置を保持
				pressStartTime = System.currentTimeMillis();
				pressedX = ev.getX();
				pressedY = ev.getY();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// A cancelled gesture is judged the same way as a lifted finger, by elapsed time
				// and distance from the down point.
				long pressDuration = System.currentTimeMillis() - pressStartTime;
				if (pressDuration < MAX_CLICK_DURATION
						&& distance(getContext(), pressedX, pressedY, ev.getX(), ev.getY()) < MAX_CLICK_DISTANCE) {
					// 所定の時間内に、所定のコンテンツ上でリプライオブジェクト上でタッチが完了した場合
					if (mOnTapedCallback != null) {
						mOnTapedCallback.onTouch(ev);
					}
				} else {
					// タッチ処理の解除
					if (mOnTapedCallback != null) {
						mOnTapedCallback.onTouchOutSide(ev);
					}
				}
				// The callback is cleared after one answer, so it must be set again for the next
				// gesture.
				removeOnTapedCallback();
				break;
			}
			result = super.dispatchTouchEvent(ev);
		} else {
			// When not touchable, events still reach the children and scrolling, but no tap is
			// judged.
			result = super.dispatchTouchEvent(ev);
		}
		return result;
	}

	public void setOnTapedCallback(TouchOutsideListener cb) {
		mOnTapedCallback = cb;
	}

	public void removeOnTapedCallback() {
		mOnTapedCallback = null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always false, so the scroll view never takes a gesture away from a child that is
		// handling it.
		return false;
	}

	public void setTouchable(boolean touchable) {
		mTouchable = touchable;
	}
	
	public TouchOutsideListener getOnTapedCallback() {
		return mOnTapedCallback;
	}

}
