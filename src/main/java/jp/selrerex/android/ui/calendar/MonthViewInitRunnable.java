/*
 * Runnable that sets up Calendar2MonthUxActivity screens. It initializes mFirstView, and then an
 * optional second view, as CalendarMonthView using the month map entry, display height, status bar
 * height, month count and isGalaho flag. Afterwards it requests focus on mFocusedDay and starts
 * the progress icon animation.
 */
package jp.selrerex.android.ui.calendar;

import jp.selrerex.android.ui.view.calendar.CalendarMonthView;

class MonthViewInitRunnable implements Runnable {
	final Calendar2MonthUxActivity activity;

	MonthViewInitRunnable(Calendar2MonthUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 画面の初期化
		((CalendarMonthView) activity.mFirstView)
				.initMonthView(
						activity.mCalendarMonthMap.getCalendarMonth((activity.mTargetMonth)),
						activity.mDisplayHeight, activity.mStatusBarHeight, activity.mNumOfDisplayMonth,
						activity.mApplication.isGalaho());
		// The second view is initialized only when a second month and a second view both exist;
		// otherwise only the first is set up.
		if (activity.mSecondMonth != null && activity.mSecondView != null) {
			((CalendarMonthView) activity.mSecondView).initMonthView(
					activity.mCalendarMonthMap.getCalendarMonth((activity.mSecondMonth)),
					activity.mDisplayHeight,activity.mStatusBarHeight, activity.mNumOfDisplayMonth,
					activity.mApplication.isGalaho());
		}
		// Focus is requested only after the month views are initialized, and is skipped when no
		// day is focused.
		if (activity.mFocusedDay != null) {
			activity.requestFocusOnDayView(activity.mFocusedDay);
		}
		// プログレスアイコンのアニメーション
		activity.initProgressIconAnimation();
	}
}
