/*
 * Item-click handler for an AdapterView that calls showCalendarDay on the owning
 * CalendarWeekUxActivity. It ignores which item, position or id was clicked, and the call is
 * bracketed by PerformanceTimer.start and end.
 */
package jp.selrerex.android.ui.calendar;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.android.ui.util.PerformanceTimer;

class CalendarWeekItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarWeekUxActivity activity;

	CalendarWeekItemClickListener(CalendarWeekUxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long st = PerformanceTimer.start();
		activity.showCalendarDay();
		PerformanceTimer.end(st);
	}
}
