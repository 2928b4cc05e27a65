/*
 * Opens the begin time-zone picker, seeded with the text currently shown in mBeginTimeZoneView so
 * the picker starts at the displayed value.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;

class TimeZoneClickListener implements OnClickListener {

	final Calendar2ScheduleEditActivity activity;

	TimeZoneClickListener(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String title = activity.getString(StringIds2.Schedule_BeginTimeZone);
		String position = activity.mBeginTimeZoneView.getText().toString();
		activity.showTimeZoneBoxModal(title, position, 60);
	}

}
