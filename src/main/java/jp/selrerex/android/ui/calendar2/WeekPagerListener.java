/*
 * Turns swipe callbacks into week paging. performNext and performPrev each call the week
 * activity's show with the matching page constant.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.SwipeListener2;

class WeekPagerListener implements SwipeListener2 {

	final Calendar2WeekActivity activity;

	WeekPagerListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNext() {
		// 2: next page
		activity.show(Calendar2WeekActivity.SHOW_NEXT);
	}

	@Override
	public void performPrev() {
		// 1: previous page
		activity.show(Calendar2WeekActivity.SHOW_PREVIOUS);
	}

}
