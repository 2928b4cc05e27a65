/*
 * Reports soft keyboard visibility changes by comparing the root view's height with the window's
 * visible frame after each layout pass.
 */
package jp.selrerex.android.ui.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final VisibilityListener listener;
	final View contentView;

	private boolean lastState;

	SoftKeyboardListener(View contentView, VisibilityListener listener) {
		this.contentView = contentView;
		this.listener = listener;
		this.lastState = false;
	}
	
	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r); 
		
		// More than 100 px hidden counts as shown: a root 1920 high with a frame 1000 high hides
		// 920, so state is true.
		boolean state = ((contentView.getRootView().getHeight() - (r.bottom - r.top)) > 100);
		// Notifies only on change; starting from false, the first call comes when the keyboard
		// appears.
		if (lastState != state) {
			lastState = state;
			listener.onVisibilityChanged(state);
		}
	}

}
