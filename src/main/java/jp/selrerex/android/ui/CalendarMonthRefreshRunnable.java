/*
 * Redraws the month views from the cached index map, or requests the month's schedules when no map
 * exists yet.
 */
package jp.selrerex.android.ui;

class CalendarMonthRefreshRunnable implements Runnable
{

    CalendarMonthRefreshRunnable(CalendarMonthActivity activity){
    	this.activity=activity;
    }
    final CalendarMonthActivity activity;

    @Override
    public void run()
    {
        if (activity.mIndexMap == null)
        {
            activity.doGetScheduleMonth(activity.mTargetMonth);
        }
        else
        {
            // Both views get the same map, display height, status bar height and month count, so
            // only the month differs between them.
            activity.mFirstView.initMonthView(activity.mTargetMonth, activity.mIndexMap, activity.mDisplayHeight, activity.mStatusBarHeight,
                activity.mNumOfDisplayMonth);
            // The second view is redrawn only when both a second month and its view exist.
            if (activity.mSecondMonth != null && activity.mSecondView != null)
            {
                activity.mSecondView.initMonthView(activity.mSecondMonth, activity.mIndexMap, activity.mDisplayHeight, activity.mStatusBarHeight,
                    activity.mNumOfDisplayMonth);
            }
            // Focus goes back to the previously focused day after the redraw.
            if (activity.mFocusedDay != null)
            {
                activity.requestFocusOnDayView(activity.mFocusedDay);
            }
        }

    }
}
