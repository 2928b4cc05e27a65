package jp.selrerex.android.ui.notification.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Push setup failed in a way the user is told of: getDialog builds the dialog with the message.
 */
public class SetupDialogException extends Exception {

	private static final long serialVersionUID = 1L;

	public SetupDialogException(String message) {
		super(message);
	}

	public Dialog getDialog(Activity activity) {
		return new AlertDialog.Builder(activity).setMessage(getMessage())
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
