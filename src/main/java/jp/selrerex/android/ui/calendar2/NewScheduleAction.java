/*
 * Action item that opens the schedule editor with null instead of an existing entry, unlike a list
 * tap, which passes the tapped schedule.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.ItemActionListener;

class NewScheduleAction implements ItemActionListener {

	final Calendar2DayActivity activity;

	NewScheduleAction(Calendar2DayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.showScheduleEdit(null);
	}

}
