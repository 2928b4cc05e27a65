/*
 * Forwards double taps detected by a GestureDetector to a DoubleTapListener, and consumes the
 * event when a listener is set.
 */
package jp.selrerex.android.ui.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

	private DoubleTapListener mPerform = null;

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Log.v(this.getClass().getSimpleName(), "onDoubleTap");

		// Without a listener it falls back to the default handling, which does not consume the
		// event.
		if (mPerform != null) {
			mPerform.onDoubleTap();
			return true;
		} else {
			return super.onDoubleTap(e);
		}
	}

	public void setOnDoubleTapPerform(DoubleTapListener listener) {
		mPerform = listener;
	}
}
