/*
 * ProgressDialog that keeps the last message in strMessage and logs it before showing it.
 */
package jp.selrerex.android.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class LoggingProgressDialog extends ProgressDialog {

	public String strMessage;

	public LoggingProgressDialog(Context context) {
		super(context);
	}

	public LoggingProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * This overloads setMessage(CharSequence), so only calls made with a String-typed argument
	 * reach this logging.
	 */
	public void setMessage(String message) {

		strMessage = message;
		
		// ログ出力
		Log.i("onEvent", "Dialog : " + message);
		super.setMessage(message);
	}
}
