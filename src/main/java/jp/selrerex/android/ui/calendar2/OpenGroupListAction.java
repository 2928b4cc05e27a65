/*
 * Opens the calendar group list from the week screen and waits for its result, which returns to
 * the week activity under RESULT_FOR_CALENDAR_GROUP. The intent is built with the activity's
 * mPackageContext as its context.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Intent;

import jp.selrerex.android.ui.CalendarGroupListActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

class OpenGroupListAction implements ItemActionListener {

	final Calendar2WeekActivity activity;

	OpenGroupListAction(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		Intent intent = new Intent(activity.mPackageContext, CalendarGroupListActivity.class);
		activity.startActivityForResult(intent, Calendar2WeekActivity.RESULT_FOR_CALENDAR_GROUP);
	}

}
