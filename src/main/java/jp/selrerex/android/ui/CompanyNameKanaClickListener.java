/*
 * On click, opens the activity's text box modal with the company-name-kana label as its title, the
 * field's current text as the starting value and ParamKey.companyKana, plus the
 * RESULT_FOR_COMPANYNAME_KANA constant that sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class CompanyNameKanaClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	CompanyNameKanaClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_CompanyNameKana);
		String initialValue = activity.mCompanyNameKana.getText().toString();
		ParamKey propertyType = ParamKey.companyKana;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_COMPANYNAME_KANA);
	}

}
