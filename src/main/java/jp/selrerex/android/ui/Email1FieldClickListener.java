/*
 * Opens the text-entry modal for the first email field, prefilled with its current text and titled
 * by Card_Email1. It is keyed by ParamKey.email1, and MssEditActivity receives the edited value
 * under RESULT_FOR_EMAIL1.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class Email1FieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	Email1FieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Email1);
        String value  = this.activity.mEmail1.getText().toString();
        ParamKey key  = ParamKey.email1;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_EMAIL1);
	}
}
