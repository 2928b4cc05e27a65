/*
 * Opens the text-entry modal for the first-name kana field, prefilled with the current text and
 * titled by Card_FirstNameKana. It is keyed by ParamKey.firstnameKana, and the edited value
 * returns under RESULT_FOR_FIRSTNAME_KANA.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class FirstNameKanaFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	FirstNameKanaFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_FirstNameKana);
        String value  = this.activity.mFirstNameKana.getText().toString();
        ParamKey key  = ParamKey.firstnameKana;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_FIRSTNAME_KANA);
	}
}
