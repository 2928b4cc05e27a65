/*
 * Action item that starts a fresh fetch of the monthly schedules outline for the week activity's
 * current target month.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.ItemActionListener;

class RefreshOutlineAction implements ItemActionListener {

	final Calendar2WeekActivity activity;

	RefreshOutlineAction(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.startGetMonthlySchedulesOutline(activity.getTargetMonth());
	}

}
