/*
 * Any item click in the month activity's list opens the day view. The position, id and clicked
 * view are ignored.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class CalendarMonthItemClickListener implements OnItemClickListener
{
	CalendarMonthItemClickListener(CalendarMonthActivity activity)
	{
		this.activity = activity;
	}

	final CalendarMonthActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		activity.showCalendarDay();
	}

}
