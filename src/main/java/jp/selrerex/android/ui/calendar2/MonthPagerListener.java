/*
 * Turns swipe callbacks into month paging. performNext and performPrev each call the month
 * activity's show with the matching page constant.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.SwipeListener;

class MonthPagerListener implements SwipeListener {

	final Calendar2MonthActivity activity;

	MonthPagerListener(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNext() {
		// 2: next page
		activity.show(Calendar2MonthActivity.SHOW_NEXT);
	}

	@Override
	public void performPrev() {
		// 1: previous page
		activity.show(Calendar2MonthActivity.SHOW_PREVIOUS);
	}

}
