/*
 * Click handler for the password dialog's confirm button. It hides the soft keyboard, dismisses
 * the dialog, then hands the fragment to its callback, which reads the password. The fragment must
 * be attached to a PdfViewerActivity.
 */
package jp.co.allatro.android.pdfviewer;

import android.app.Dialog;
import android.view.View;

import jp.co.allatro.android.pdfviewer.PdfViewerActivity.PasswordFragment;

class PasswordConfirmListener implements View.OnClickListener {

	final PasswordFragment fragment;
	final Dialog dialog;

	PasswordConfirmListener(PasswordFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		((PdfViewerActivity) fragment.getActivity()).dismissInputMethodKey(view);
		dialog.dismiss();
		fragment.callback.callback(fragment);
	}
}
