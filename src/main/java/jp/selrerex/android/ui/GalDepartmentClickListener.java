/*
 * Opens the text-entry modal for the department condition of the GAL contact search, titled from
 * the department label and prefilled with mDepartment.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class GalDepartmentClickListener implements View.OnClickListener {

	final GALContactSearchActivity activity;

	GalDepartmentClickListener(GALContactSearchActivity activity) {
		this.activity = activity;
	}

    public void onClick(View v) {
        Intent intent = new Intent(activity, TextBoxModalActivity.class);
        intent.putExtra("TitleLabel", activity.getResources().getString(StringIds2.GALContactSearch_DepartmentLabel));
        // ParamKey.body is sent as PropertyType here, where the display-name listener sends
        // ParamKey.subject.
        intent.putExtra("PropertyType", ParamKey.body);
        intent.putExtra("InitialValue", activity.mDepartment);
        // RESULT_FOR_DEPARTMENT is what separates this modal's answer from the display-name one.
        activity.startActivityForResult(intent, GALContactSearchActivity.RESULT_FOR_DEPARTMENT);
    }
}
