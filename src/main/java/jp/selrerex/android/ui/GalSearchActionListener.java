/*
 * Search action on the GAL contact search screen: when isValidInputValue fails it shows a
 * no-condition alert and stays open, otherwise it returns the display name and department with
 * RESULT_OK and closes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.resources.StringIds2;

class GalSearchActionListener implements jp.selrerex.android.ui.view.ItemActionListener {

	final GALContactSearchActivity activity;

	GalSearchActionListener(GALContactSearchActivity activity) {
		this.activity = activity;
	}

    public void onActionFired() {
        if (!activity.isValidInputValue()) {
            String title = activity.getResources().getString(StringIds2.Alert_InputErrorTitle);
            String message = activity.getResources().getString(StringIds2.Alert_NoSearchCondition);
            activity.showAlert(title, message);
            return;
        }
        Intent intent = new Intent();
        // Both values are returned as held, under ResultDisplayName and ResultDepartment, even
        // when one of them is empty.
        intent.putExtra("ResultDisplayName", activity.mDisplayName);
        intent.putExtra("ResultDepartment", activity.mDepartment);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
