/*
 * Yes/no handler holding a text and its ParamKey. Yes cuts the text by bytes and returns it as
 * "Result-String" with RESULT_OK. No does nothing, so the screen stays open for editing.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.StringLimits;

class TextBoxConfirmListener implements YesNoHandler {

	private final TextBoxModalActivity textBoxModalActivity;

	private final String text;

	private final ParamKey key;

	private final String serverVersion;

	private final boolean mcfogwMode;

	TextBoxConfirmListener(final TextBoxModalActivity textBoxModalActivity, final String text, final ParamKey key, final String serverVersion, final boolean mcfogwMode) {
		this.textBoxModalActivity = textBoxModalActivity;
		this.text = text;
		this.key = key;
		this.serverVersion = serverVersion;
		this.mcfogwMode = mcfogwMode;
	}

	@Override
	public void performNo() {
	}

	@Override
	public void performYes() {
		// The cut depends on the encoding that getEncode picks from the server version and mode
		// flag, so the same text can be cut to different lengths.
		final String temp = StringLimits.doCutStringByte(text, key, textBoxModalActivity.getEncode(serverVersion, mcfogwMode));

		// 入力文字列
		final Intent intent = new Intent();
		intent.putExtra("Result-String", temp);
		textBoxModalActivity.setResult(Activity.RESULT_OK, intent);
		textBoxModalActivity.finish();
	}



}
