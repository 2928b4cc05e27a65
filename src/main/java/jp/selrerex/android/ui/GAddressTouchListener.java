/*
 * Touch listener that clears search-box focus when mTapDetector reports a tap while the box has
 * focus.
 */
package jp.selrerex.android.ui;

import android.view.MotionEvent;
import android.view.View;

class GAddressTouchListener implements View.OnTouchListener {

	final GAddressListActivity activity;

	GAddressTouchListener(GAddressListActivity activity) {
		this.activity = activity;
	}

    public boolean onTouch(View v, MotionEvent event) {
        if (activity.mTapDetector.onTouchEvent(event) != false && activity.mSearchText.hasFocus() != false) {
            activity.performOnLostFocus(activity.mSearchText);
        }
        // Returns false so the event is not consumed and the touched view still handles it.
        return false;
    }
}
