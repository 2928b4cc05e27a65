/*
 * On click, opens the activity's text box modal with the Email3 label as its title, the field's
 * current text as the starting value and ParamKey.email3, plus the RESULT_FOR_EMAIL3 constant that
 * sets this field apart.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class Email3ClickListener implements View.OnClickListener {

	final MssEditActivity activity;

	Email3ClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String titleLabel = activity.getString(StringIds2.Card_Email3);
		String initialValue = activity.mEmail3.getText().toString();
		ParamKey propertyType = ParamKey.email3;
		activity.showTextBoxModal(titleLabel, initialValue, propertyType, MssEditActivity.RESULT_FOR_EMAIL3);
	}

}
