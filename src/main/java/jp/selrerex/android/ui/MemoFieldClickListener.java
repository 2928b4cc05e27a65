/*
 * Opens the text-entry modal for the memo field, prefilled with its current text and titled by
 * Card_Memo. Note that it is keyed by ParamKey.about, and the result returns under
 * RESULT_FOR_MEMO.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class MemoFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	MemoFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_Memo);
        String value  = this.activity.mMemo.getText().toString();
        ParamKey key  = ParamKey.about;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_MEMO);
	}
}
