/*
 * Click listener that ignores which view was clicked and asks the month activity to show its day
 * view.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.view.View.OnClickListener;

class MonthDayClickListener implements OnClickListener {

	final Calendar2MonthActivity activity;

	MonthDayClickListener(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCalendarDay();
	}

}
