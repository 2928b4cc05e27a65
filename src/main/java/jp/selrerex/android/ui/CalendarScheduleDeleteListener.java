/*
 * When the delete action on a schedule is clicked, it hands that schedule to the day activity for
 * deletion.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ScheduleDeleteListener;
import jp.selrerex.common.data.schedule.Schedule2;

class CalendarScheduleDeleteListener implements ScheduleDeleteListener {
	final CalendarDayActivity activity;

	CalendarScheduleDeleteListener(CalendarDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(Schedule2 item) {
		activity.doDeleteSchedule(item);
	}

}
