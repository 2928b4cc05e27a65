/*
 * Header button that forwards touches to a TouchEventListener instead of acting on them itself; it
 * dims its background while a touch is being judged and restores full opacity on a tap or a touch
 * elsewhere.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class HeaderButton extends Button implements TouchOutsideListener {
	private TouchEventListener mOnHeaderCallback;

	public HeaderButton(Context context) {
		super(context);
	}

	public HeaderButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
			mOnHeaderCallback.onBegin(ev);
			getBackground().setAlpha(188);
		}
		
		// Returning false without calling the superclass keeps the button's own press handling
		// from running.
		return false;
	}
	
	public void setOnHeaderCallback(TouchEventListener cb) {
		mOnHeaderCallback = cb;
	}

	@Override
	public void onTouch(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
			mOnHeaderCallback.onTouch(ev);
			getBackground().setAlpha(255);
		}

	}

	@Override
	public void onTouchOutSide(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
			getBackground().setAlpha(255);
		}

	}

}
