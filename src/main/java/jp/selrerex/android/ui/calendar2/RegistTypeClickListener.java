/*
 * Opens RadioModalActivity for a result, titled from Schedule_RegistTypeTitle and listing
 * mRegistTypeSelector. The choice returns to the edit activity's onActivityResult under
 * RESULT_FOR_REGISTTYPE.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.RadioModalActivity;

class RegistTypeClickListener implements OnClickListener {

	final Calendar2ScheduleEditActivity activity;

	RegistTypeClickListener(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String title = activity.getString(StringIds2.Schedule_RegistTypeTitle);
		Intent intent = new Intent(activity, RadioModalActivity.class);
		// The extra keys Title and SelectItemList are the same ones the user and resource group
		// listeners send to this modal.
		intent.putExtra("Title", title);
		intent.putExtra("SelectItemList", activity.mRegistTypeSelector);
		// Its own request code keeps this result apart from the group pickers.
		activity.startActivityForResult(intent, Calendar2ScheduleEditActivity.RESULT_FOR_REGISTTYPE);
	}

}
