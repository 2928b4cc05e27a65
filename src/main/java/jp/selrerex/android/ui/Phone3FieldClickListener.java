/*
 * Opens the text-entry modal for the third phone field, prefilled with its current text and titled
 * by Card_Phone3. It is keyed by ParamKey.phone3, and the edited value returns under
 * RESULT_FOR_PHONE3.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class Phone3FieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	Phone3FieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Phone3);
        String value  = this.activity.mPhone3.getText().toString();
        ParamKey key  = ParamKey.phone3;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_PHONE3);
	}
}
