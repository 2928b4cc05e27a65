/*
 * Action item that saves the schedule being edited by calling doSaveSchedule on the edit activity.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.android.ui.view.ItemActionListener;

class SaveScheduleAction implements ItemActionListener {

	final Calendar2ScheduleEditActivity activity;

	SaveScheduleAction(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.doSaveSchedule();
	}

}
