/*
 * Opens the begin-time picker for the schedule being edited. The picker starts at the stored begin
 * time, or at the current time rounded up to the next half hour when no begin time is set.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

import jp.selrerex.android.resources.StringIds2;

class BeginTimeClickListener implements OnClickListener {

	final Calendar2ScheduleEditActivity activity;

	BeginTimeClickListener(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String title = activity.getString(StringIds2.Schedule_Begin);

		Calendar initCalendar = activity.mData.getBegin();
		if (initCalendar == null) {
			// round the current time up to the next half hour
			initCalendar = Calendar.getInstance();
			// Seconds and milliseconds are cleared so the rounded start is an exact half-hour
			// mark.
			initCalendar.set(Calendar.SECOND, 0);
			initCalendar.set(Calendar.MILLISECOND, 0);
			// Examples: 9:12 becomes 9:30. 9:30 and 9:45 both become 10:00 through minute 0 plus
			// one hour. The add also rolls the date, so 23:50 gives 0:00 on the next day.
			if (initCalendar.get(Calendar.MINUTE) < 30) {
				initCalendar.set(Calendar.MINUTE, 30);
			}
			else {
				initCalendar.set(Calendar.MINUTE, 0);
				initCalendar.add(Calendar.HOUR_OF_DAY, 1);
			}
		}

		activity.showTimeBoxModal(title, initCalendar, 10);
	}

}
