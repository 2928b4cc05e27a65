/*
 * Handles a tap on a schedule in the day list, either by editing it directly or by first loading
 * the day's full data.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.schedule.Schedule2;

class CalendarDayItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarDayActivity activity;
	
	CalendarDayItemClickListener(CalendarDayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Schedule2 item = (Schedule2) activity.mAdapter.getItem(position);
		// Taps on items that are not visible are ignored.
		if(item.isVisible()) {
			// If the day data is already loaded, the editor opens at once; otherwise the item is
			// kept in mSelectedData and the day is fetched with the edit status.
			if(activity.mHasDayData) {
				activity.showScheduleEdit(item);
			} else {
				activity.mSelectedData = item;
				activity.doGetScheduleDay(activity.mTargetDate, CalendarDayActivity.STATUS_GET_SHCEDULE_DAY_WITH_EDIT);
			}
		}
	}
}
