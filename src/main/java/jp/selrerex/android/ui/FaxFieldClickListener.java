/*
 * Opens the text-entry modal for the fax field, prefilled with its current text and titled by
 * Card_Fax. It is keyed by ParamKey.fax, and the edited value returns to MssEditActivity under
 * RESULT_FOR_FAX.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class FaxFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	FaxFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Fax);
        String value  = this.activity.mFax.getText().toString();
        ParamKey key  = ParamKey.fax;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_FAX);
	}
}
