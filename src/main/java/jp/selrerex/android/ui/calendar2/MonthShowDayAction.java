/*
 * Action item that, when fired, asks the month activity to show the day view through
 * showCalendarDay.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.ItemActionListener;

class MonthShowDayAction implements ItemActionListener {

	final Calendar2MonthActivity activity;

	MonthShowDayAction(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.showCalendarDay();
	}

}
