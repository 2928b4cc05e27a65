/*
 * Opens the text-entry modal for the postal code field, prefilled with its current text and titled
 * by Card_PostalCode. It is keyed by ParamKey.postalcode, and the edited value returns under
 * RESULT_FOR_POSTALCODE.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class PostalCodeFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	PostalCodeFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_PostalCode);
        String value  = this.activity.mPostalCode.getText().toString();
        ParamKey key  = ParamKey.postalcode;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_POSTALCODE);
	}
}
