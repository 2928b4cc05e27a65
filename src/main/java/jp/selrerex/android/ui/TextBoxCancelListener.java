/*
 * Cancel button of TextBoxModalActivity: it reports RESULT_CANCELED with no data and finishes,
 * discarding any text that was typed.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;

class TextBoxCancelListener implements View.OnClickListener {

	private final TextBoxModalActivity textBoxModalActivity;

	TextBoxCancelListener(final TextBoxModalActivity textBoxModalActivity) {
		this.textBoxModalActivity = textBoxModalActivity;
	}

	@Override
	public void onClick(final View v) {

		textBoxModalActivity.setResult(Activity.RESULT_CANCELED);
		textBoxModalActivity.finish();
	}

}
