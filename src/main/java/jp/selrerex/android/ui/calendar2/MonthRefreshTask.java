/*
 * Rebuilds the month grids from the cached month map, then restores focus and restarts the
 * progress icon animation. The first view always shows mTargetMonth. The second view is drawn only
 * when both mSecondMonth and mSecondView are non-null.
 */
package jp.selrerex.android.ui.calendar2;

class MonthRefreshTask implements Runnable {

	final Calendar2MonthActivity activity;

	MonthRefreshTask(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.mFirstView.initMonthView(activity.mCalendarMonthMap.getCalendarMonth(activity.mTargetMonth),
				activity.mDisplayHeight, activity.mStatusBarHeight, activity.mNumOfDisplayMonth);

		if (activity.mSecondMonth != null && activity.mSecondView != null) {
			activity.mSecondView.initMonthView(activity.mCalendarMonthMap.getCalendarMonth(activity.mSecondMonth),
					activity.mDisplayHeight, activity.mStatusBarHeight, activity.mNumOfDisplayMonth);
		}

		// Focus is requested after both grids are rebuilt, so the request reaches the freshly
		// initialised day views.
		if (activity.mFocusedDay != null) {
			activity.requestFocusOnDayView(activity.mFocusedDay);
		}

		activity.initProgressIconAnimation();
	}

}
