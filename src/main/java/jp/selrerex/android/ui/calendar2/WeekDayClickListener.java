/*
 * Click listener that ignores which view was clicked and asks the week activity to show its day
 * view.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.view.View.OnClickListener;

class WeekDayClickListener implements OnClickListener {

	final Calendar2WeekActivity activity;

	WeekDayClickListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCalendarDay();
	}

}
