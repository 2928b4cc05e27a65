/*
 * Item click listener for the month screen. It ignores which row was tapped and only asks the
 * activity to show the day view.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MonthItemClickListener implements OnItemClickListener {

	final Calendar2MonthActivity activity;

	MonthItemClickListener(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int viewIndex,
			long dataIndex) {

		activity.showCalendarDay();

	}

}
