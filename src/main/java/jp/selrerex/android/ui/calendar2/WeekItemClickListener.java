/*
 * Item click listener for the week schedule list. It ignores which row was tapped and always asks
 * the activity to show the day view.
 */
package jp.selrerex.android.ui.calendar2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class WeekItemClickListener implements OnItemClickListener {

	final Calendar2WeekActivity activity;

	WeekItemClickListener(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int viewIndex,
			long dataIndex) {

		// スケジュール領域をクリック時の処理
		activity.showCalendarDay();

	}

}
