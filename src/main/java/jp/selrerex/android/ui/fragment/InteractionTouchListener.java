/*
 * Runs only when the fragment has a host callback. On a touch it sets a second listener on the
 * body view that forwards every later touch event to the host and consumes it.
 */
package jp.selrerex.android.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class InteractionTouchListener implements View.OnTouchListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	InteractionTouchListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		if (fragment.mInterface != null) {
			fragment.mBodyView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(final View view, final MotionEvent event) {
					// タッチイベントを親に渡して消費する
					fragment.mInterface.onTouchEvent(event);
					return true;
				}
			});

		}
		// Returning false leaves this first event unconsumed, so the view handles it normally. A
		// new forwarding listener is installed on each call.
		return false;
	}
}
