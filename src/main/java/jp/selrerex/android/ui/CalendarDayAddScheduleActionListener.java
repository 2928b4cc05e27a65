/*
 * When its add action fires, it opens the day activity's schedule editor with a null schedule.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class CalendarDayAddScheduleActionListener implements ItemActionListener {
	final CalendarDayActivity activity;
	
	CalendarDayAddScheduleActionListener(CalendarDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.showScheduleEdit(null);
	}
}
