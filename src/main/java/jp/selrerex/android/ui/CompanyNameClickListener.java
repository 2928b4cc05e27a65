/*
 * On click, opens the activity's text box modal with the company-name label as its title, the
 * field's current text as the starting value and ParamKey.company, plus the RESULT_FOR_COMPANYNAME
 * constant that sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CompanyNameClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	CompanyNameClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_CompanyName);
		String initialValue = activity.mCompanyName.getText().toString();
		ParamKey propertyType = ParamKey.company;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_COMPANYNAME);
	}

}
