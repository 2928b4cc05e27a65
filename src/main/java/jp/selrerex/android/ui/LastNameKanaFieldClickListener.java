package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

/**
 * Opens the text-box modal for the last name kana field, prefilled with its current text.
 */
class LastNameKanaFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	LastNameKanaFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}
	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_LastNameKana);
        String value  = this.activity.mLastNameKana.getText().toString();
        ParamKey key  = ParamKey.lastnameKana;
        // 11 is passed only here; the first name fields pass 12 and 13.
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_LASTNAME_KANA);
	}
}
