package jp.selrerex.android.ui.calendar2;

import android.content.Intent;

import jp.selrerex.android.ui.CalendarGroupListActivity;
import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * Opens the calendar group list and waits for a result.
 */
class OpenGroupListAction implements ItemActionListener {

	final Calendar2WeekActivity activity;

	OpenGroupListAction(Calendar2WeekActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		Intent intent = new Intent(activity.mPackageContext, CalendarGroupListActivity.class);
		// The result comes back under request code 200.
		activity.startActivityForResult(intent, 200);
	}

}
