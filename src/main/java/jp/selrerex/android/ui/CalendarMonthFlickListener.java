/*
 * Turns swipes on the month view into calls to show with SHOW_NEXT or SHOW_PREVIOUS, and logs each
 * swipe first when debug mode is on.
 */
package jp.selrerex.android.ui;

import android.util.Log;

import jp.selrerex.android.ui.view.SwipeListener;

class CalendarMonthFlickListener implements SwipeListener {
	final CalendarMonthActivity activity;
	
	CalendarMonthFlickListener(CalendarMonthActivity that) {
		activity = that;
	}

	@Override
	public void performNext() {
		if(activity.isDebugMode()) {
			Log.v("CalendarMonthActivity", "Flick next");
		}
		activity.show(CalendarMonthActivity.SHOW_NEXT);
	}
	@Override
	public void performPrev() {
		if(activity.isDebugMode()) {
			Log.v("CalendarMonthActivity", "Flick previous");
		}
		activity.show(CalendarMonthActivity.SHOW_PREVIOUS);
	}
}
