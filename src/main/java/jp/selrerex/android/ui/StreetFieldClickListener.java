/*
 * Opens the text-entry modal for the street field, prefilled with its current text and titled by
 * Card_Street. It is keyed by ParamKey.street, and the edited value returns to MssEditActivity
 * under RESULT_FOR_STREET.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class StreetFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	StreetFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Street);
        String value  = this.activity.mStreet.getText().toString();
        ParamKey key  = ParamKey.street;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_STREET);
	}
}
