/*
 * Calls TextBoxModalActivity.updateLogoutTimer on every text change and times the call with
 * PerformanceTimer; the before and after callbacks do nothing.
 */
package jp.selrerex.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

import jp.selrerex.android.ui.util.PerformanceTimer;

class LogoutTimerTextWatcher implements TextWatcher {

	private final TextBoxModalActivity textBoxModalActivity;

	LogoutTimerTextWatcher(final TextBoxModalActivity textBoxModalActivity) {
		this.textBoxModalActivity = textBoxModalActivity;
	}

	@Override
	public void afterTextChanged(final Editable editable) {

	}

	@Override
	public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
		// The token returned by start must be passed to end, so that only the updateLogoutTimer
		// call is measured.
		final long timer = PerformanceTimer.start();
		textBoxModalActivity.updateLogoutTimer();
		PerformanceTimer.end(timer);
	}

}
