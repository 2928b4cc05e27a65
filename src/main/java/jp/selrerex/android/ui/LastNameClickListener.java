/*
 * On click, opens the activity's text box modal with the last-name label as its title, the field's
 * current text as the starting value and ParamKey.lastname, plus the RESULT_FOR_LASTNAME constant
 * that sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class LastNameClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	LastNameClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_LastName);
		String initialValue = activity.mLastName.getText().toString();
		ParamKey propertyType = ParamKey.lastname;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_LASTNAME);
	}

}
