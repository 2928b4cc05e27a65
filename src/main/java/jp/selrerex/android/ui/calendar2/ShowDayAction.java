/*
 * Action item for the week screen that asks the week activity to show the day view via
 * showCalendarDay.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.ItemActionListener;

class ShowDayAction implements ItemActionListener {

	final Calendar2WeekActivity activity;

	ShowDayAction(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.showCalendarDay();
	}

}
