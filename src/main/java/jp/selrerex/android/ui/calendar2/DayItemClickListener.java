/*
 * Handles taps on the day's schedule list. A visible entry opens the editor at once when the day's
 * data is already held. Otherwise the entry is kept in mSelectedData and its detail is requested
 * by schedule ID.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import jp.selrerex.common.data.schedule.Schedule2;

class DayItemClickListener implements OnItemClickListener {

	final Calendar2DayActivity activity;

	DayItemClickListener(Calendar2DayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int viewIndex,
			long dataIndex) {
		Schedule2 data = (Schedule2) activity.mAdapter.getItem(viewIndex);
		// Taps on entries whose isVisible is false do nothing.
		if (data.isVisible() == true) {
			if (activity.mHasDayData == true) {
				activity.showScheduleEdit(data);
			}
			else {
				activity.mSelectedData = data;
				activity.startGetScheduleDetail(data.getScheduleID());
			}
		}
	}

}
