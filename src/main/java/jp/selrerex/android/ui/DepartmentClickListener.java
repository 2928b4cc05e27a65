/*
 * On click, opens the activity's text box modal with the department label as its title, the
 * field's current text as the starting value and ParamKey.department, plus the
 * RESULT_FOR_DEPARTMENT constant that sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class DepartmentClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	DepartmentClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_Department);
		String initialValue = activity.mDepartment.getText().toString();
		ParamKey propertyType = ParamKey.department;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_DEPARTMENT);
	}


}
