/*
 * OK button handler of TextBoxModalActivity. It hides the keyboard, reads the text and trims it
 * except in mode 2, then validates it. On success it finishes with the text as "Result-String"; on
 * failure it shows an error and keeps the screen open. A non-null extValidator replaces both the
 * length and content checks; otherwise length is checked first, then content.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.SecureEditText;

class TextBoxOkListener implements View.OnClickListener {

	private final TextBoxModalActivity textBoxModalActivity;

	private final SecureEditText editView;

	/**
	 * The input mode; only the value 2 keeps leading and trailing whitespace.
	 */
	private final int mode;

	private final ParamKey propertyType;

	TextBoxOkListener(final TextBoxModalActivity textBoxModalActivity,
	                    final SecureEditText editView, final int mode, final ParamKey propertyType) {
		this.textBoxModalActivity = textBoxModalActivity;
		this.editView = editView;
		this.mode = mode;
		this.propertyType = propertyType;
	}

	@Override
	public void onClick(final View v) {

		// キーボードを閉じる
		textBoxModalActivity.dismissInputMethodKey(v);

		String ret = editView.getText().toString();

		// 入力モードが 2 以外の場合、入力された文字列の前後の空白を削除
		if (mode != 2) {
			// For example, in mode 1 the text "  abc " becomes "abc" before any check, while in
			// mode 2 it is checked and returned unchanged.
			ret = ret.trim();
		}
		// 入力値のチェック
		if (textBoxModalActivity.extValidator != null) {
			// 指定されたバリデータによる検証を行います。
			if (!textBoxModalActivity.extValidator.isValid(ret, textBoxModalActivity.getApplicationContext())) {
				// 検証にパスしなかった場合、エラーメッセージとともにエラーを表示して終了します。
				final String inputErrorMessage = textBoxModalActivity.extValidator.getInvalidMessage();
				textBoxModalActivity.showAlert(textBoxModalActivity.getInputStringErrorTitle(),
						inputErrorMessage);
				editView.requestFocus();
				return;
			}
		} else if (!textBoxModalActivity.checkInputLength(propertyType, ret)) {
			// パラメータの上限サイズを超えている場合
			if (propertyType.equals(ParamKey.body)) {
				// メッセージ本文の場合は確認ダイアログを表示
				final String serverVersion = textBoxModalActivity.mApplication.getServerVersion();
				final boolean mcfogwMode = textBoxModalActivity.mApplication.isMcForGwLanchMode();
				textBoxModalActivity.showConfirmDialog(ret, propertyType, serverVersion, mcfogwMode);
				editView.requestFocus();
				return;
			} else {
				// 通常チェック
				final String title = textBoxModalActivity.getInputLengthErrorTitle();
				final String msg = textBoxModalActivity.getInputLengthErrorMessage(propertyType);
				textBoxModalActivity.showAlert(title, msg);
				editView.requestFocus();
				return;
			}
		} else if (!textBoxModalActivity.checkInputString(propertyType, ret)) {
			// パラメータ値のチェック種別が存在しエラーの無い入力値か
			final String title = textBoxModalActivity.getInputStringErrorTitle();
			final String inputErrorMessage = textBoxModalActivity.getInputStringErrorMessage(propertyType);
			textBoxModalActivity.showAlert(title, inputErrorMessage);
			editView.requestFocus();
			return;
		}

		// 入力文字列
		final Intent intent = new Intent();
		intent.putExtra("Result-String", ret);
		textBoxModalActivity.setResult(Activity.RESULT_OK, intent);
		textBoxModalActivity.finish();
	}

}
