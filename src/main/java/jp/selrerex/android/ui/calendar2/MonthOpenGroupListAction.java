/*
 * Opens the calendar group list for a result from the month screen. It does this only when a day
 * is focused; otherwise the action does nothing.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Intent;

import java.util.Calendar;

import jp.selrerex.android.ui.CalendarGroupListActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

class MonthOpenGroupListAction implements ItemActionListener {

	final Calendar2MonthActivity activity;

	MonthOpenGroupListAction(Calendar2MonthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		Calendar focusedDay = activity.mFocusedDay;
		if (focusedDay != null) {
			// The activity is both the context and the caller, so the result returns to the month
			// activity's onActivityResult under RESULT_FOR_CALENDAR_GROUP.
			Intent intent = new Intent(activity, CalendarGroupListActivity.class);
			// Uses the same request code as the week view.
			activity.startActivityForResult(intent, Calendar2MonthActivity.RESULT_FOR_CALENDAR_GROUP);
		}
	}

}
