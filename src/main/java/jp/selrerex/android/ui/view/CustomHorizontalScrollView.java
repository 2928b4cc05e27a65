/*
 * Horizontal scroll view that intercepts a touch only when both its own interception logic and a
 * GestureDetector built on ScrollGestureListener accept the event; otherwise the event goes on to
 * the children.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

	private GestureDetector mDetector;

	public CustomHorizontalScrollView(Context context) {
		super(context);
		init();
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mDetector = new GestureDetector(new ScrollGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = super.onInterceptTouchEvent(ev);
		
        // A false from the detector vetoes interception even when super.onInterceptTouchEvent
        // wanted it.
        if (!mDetector.onTouchEvent(ev)) {
        	return false;
        }
        
        return ret;
	}

}
