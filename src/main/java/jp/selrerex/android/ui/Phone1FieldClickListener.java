/*
 * Opens the text-entry modal for the first phone field, prefilled with its current text and titled
 * by Card_Phone1. It is keyed by ParamKey.phone1, and the edited value returns to MssEditActivity
 * under RESULT_FOR_PHONE1.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class Phone1FieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	Phone1FieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Phone1);
        String value  = this.activity.mPhone1.getText().toString();
        ParamKey key  = ParamKey.phone1;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_PHONE1);
	}
}
