/*
 * Returns the tapped schedule group to the caller as a one-based index with RESULT_OK and closes
 * the list.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CalendarGroupItemClickListener implements AdapterView.OnItemClickListener {
	final CalendarGroupListActivity activity;
	
	CalendarGroupItemClickListener(CalendarGroupListActivity that) {
		activity = that;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent();
		// List positions start at zero, so the first row sends 1 and the third row sends 3.
		intent.putExtra("Result_ScheduleGroupIndex", position + 1);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
