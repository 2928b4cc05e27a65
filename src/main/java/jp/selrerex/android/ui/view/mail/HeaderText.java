/*
 * Header label that reports each touch start to a TouchEventListener and forwards the tap signal
 * it receives as a TouchOutsideListener; touches judged outside are ignored.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class HeaderText extends TextView implements TouchOutsideListener {
	private TouchEventListener mOnHeaderCallback;

	public HeaderText(Context context) {
		super(context);
	}

	public HeaderText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnHeaderCallback != null) {
			mOnHeaderCallback.onBegin(ev);
		}
		
		// The superclass is not called, so the label's own touch handling, such as link clicks,
		// does not run.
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
