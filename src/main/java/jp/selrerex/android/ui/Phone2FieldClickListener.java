/*
 * Opens the text-entry modal for the second phone field, prefilled with its current text and
 * titled by Card_Phone2. It is keyed by ParamKey.phone2, and the edited value returns to
 * MssEditActivity under RESULT_FOR_PHONE2.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class Phone2FieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	Phone2FieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Phone2);
        String value  = this.activity.mPhone2.getText().toString();
        ParamKey key  = ParamKey.phone2;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_PHONE2);
	}
}
