/*
 * Opens the shared radio modal to pick a user group, titled with the activity's user group label
 * and listing mUserGroupSelector. The pick returns under RESULT_FOR_USERGROUP, so onActivityResult
 * can tell it apart from the other pickers.
 */
package jp.selrerex.android.ui.calendar2;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import jp.selrerex.android.ui.RadioModalActivity;

class UserGroupClickListener implements OnClickListener {

	final Calendar2ScheduleEditActivity activity;

	UserGroupClickListener(Calendar2ScheduleEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String title = activity.getUserGroupLabel();
		Intent intent = new Intent(activity, RadioModalActivity.class);
		intent.putExtra("Title", title);
		intent.putExtra("SelectItemList", activity.mUserGroupSelector);
		activity.startActivityForResult(intent, Calendar2ScheduleEditActivity.RESULT_FOR_USERGROUP);
	}

}
