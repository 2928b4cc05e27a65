/*
 * Opens the text-entry modal for the URL field, prefilled with its current text and titled by
 * Card_Url. It is keyed by ParamKey.url, and the edited value returns to MssEditActivity under
 * RESULT_FOR_URL.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class UrlFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	UrlFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Url);
        String value  = this.activity.mUrl.getText().toString();
        ParamKey key  = ParamKey.url;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_URL);
	}
}
