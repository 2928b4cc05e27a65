/*
 * Header check box that reports each touch start to a TouchEventListener and relays the tap signal
 * it receives as a TouchOutsideListener; a touch judged outside is ignored.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CheckBox;

public class HeaderCheckBox extends CheckBox implements TouchOutsideListener {
	private TouchEventListener mOnHeaderCallback;

	public HeaderCheckBox(Context context) {
		super(context);
	}

	public HeaderCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
			mOnHeaderCallback.onBegin(ev);
		}
		
		// The superclass is never called, so the box does not toggle itself on touch.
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
