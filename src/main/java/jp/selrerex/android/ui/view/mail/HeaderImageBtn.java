/*
 * Header image button that reports touch starts to a TouchEventListener and forwards the tap
 * signal it receives as a TouchOutsideListener, ignoring touches judged outside.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class HeaderImageBtn extends ImageButton implements TouchOutsideListener {
	private TouchEventListener mOnHeaderCallback;

	public HeaderImageBtn(Context context) {
		super(context);
	}

	public HeaderImageBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Logs the current callback on every dispatched event.
		Log.d("23213", "dispatchTouchEvent" + mOnHeaderCallback);
        if (mOnHeaderCallback != null) {
			mOnHeaderCallback.onBegin(ev);
		}
		
		// Returning false without the superclass call keeps the button's own click handling from
		// running.
		return false;
	}
	
	public void setOnHeaderCallback(TouchEventListener cb) {
		mOnHeaderCallback = cb;
	}

	@Override
	public void onTouch(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
			mOnHeaderCallback.onTouch(ev);
		}
	}

	@Override
	public void onTouchOutSide(MotionEvent ev) {
	}

}
