/*
 * Click handler for the password dialog's cancel button: it only cancels the dialog, never calling
 * the fragment's callback, so no authentication happens.
 */
package jp.co.allatro.android.pdfviewer;

import android.app.Dialog;
import android.view.View;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity.PasswordFragment;

class PasswordCancelListener implements View.OnClickListener {

	final PasswordFragment fragment;
	final Dialog dialog;

	PasswordCancelListener(PasswordFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
