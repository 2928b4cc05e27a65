/*
 * Opens the text-entry modal for the state field, prefilled with its current text and titled by
 * Card_State. It is keyed by ParamKey.state, and the edited value returns to MssEditActivity under
 * RESULT_FOR_STATE.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;

class StateFieldClickListener implements View.OnClickListener {
	final MssEditActivity activity;
	
	StateFieldClickListener(MssEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		String title  = this.activity.getString(StringIds2.Card_State);
        String value  = this.activity.mState.getText().toString();
        ParamKey key  = ParamKey.state;
        this.activity.showTextBoxModal(
            title,
            value,
            key,
            MssEditActivity.RESULT_FOR_STATE);
	}
}
