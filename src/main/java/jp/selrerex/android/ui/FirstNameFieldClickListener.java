/*
 * Opens the text-entry modal for the first-name field, prefilled with the current text and titled
 * by Card_FirstName. It is keyed by ParamKey.firstname, and the edited value returns to
 * MssEditActivity under RESULT_FOR_FIRSTNAME.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class FirstNameFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	FirstNameFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_FirstName);
        String value  = this.activity.mFirstName.getText().toString();
        ParamKey key  = ParamKey.firstname;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_FIRSTNAME);
	}
}
