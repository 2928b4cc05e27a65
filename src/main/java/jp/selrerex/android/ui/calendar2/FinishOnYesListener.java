/*
 * Yes/no handler for the edit screen. Yes finishes the activity, and no does nothing, so the
 * editor stays open.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.YesNoHandler;

class FinishOnYesListener implements YesNoHandler {

	final Calendar2ScheduleEditActivity activity;

	FinishOnYesListener(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performNo() {
	}

	@Override
	public void performYes() {
		activity.finish();
	}

}
