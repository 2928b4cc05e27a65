/*
 * Opens the day view when a month-calendar day is clicked and times the call with
 * PerformanceTimer.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CalendarMonthDayClickListener implements OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // The value returned here goes back to end, so the measured span covers only
        // showCalendarDay.
        long start=PerformanceTimer.start();
        activity.showCalendarDay();
        PerformanceTimer.end(start);
    }

	
	CalendarMonthDayClickListener(CalendarMonthActivity activity){
		this.activity=activity;
	}
	final CalendarMonthActivity activity;
}
