/*
 * On click, opens the activity's text box modal with the Email2 label as its title, the field's
 * current text as the starting value and ParamKey.email2, plus the RESULT_FOR_EMAIL2 constant that
 * sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class Email2ClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	Email2ClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_Email2);
		String initialValue = activity.mEmail2.getText().toString();
		ParamKey propertyType = ParamKey.email2;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_EMAIL2);
	}

}
