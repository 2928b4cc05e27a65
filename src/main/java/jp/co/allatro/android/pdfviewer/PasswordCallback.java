/*
 * Finishes OpenDocumentTask's flow for protected documents by authenticating the entered password
 * with the service. On success it reads the page count and posts a layout; on failure it shows a
 * failed-password alert, leaving the document unopened.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.res.StringRes;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity.PasswordFragment;

class PasswordCallback implements ResultCallback {
	final OpenDocumentTask task;

	PasswordCallback(OpenDocumentTask task) {
		this.task = task;
	}
	
	@Override
	public void callback(Object contents) {
		// Generic entry point; contents must be a PasswordFragment, otherwise the cast throws.
		callback((PasswordFragment)contents);
	}
	
	public void callback(PasswordFragment fragment) {
		final String password = fragment.getPassword();
		final boolean result = task.activity.mServiceClient.authenticatePassword(password);
		if (result) {
			task.activity.mPageCount = task.activity.mServiceClient.getPageCount();
			task.activity.mHandler.post(new PasswordLayoutRunnable(this));
		} else {
			final String title = task.activity
					.getString(StringRes.PdfViewer_PdfBrowse);
			final String message = task.activity
					.getString(StringRes.PdfViewer_FailedPassword);
			task.activity.showAlert(title, message);
		}
	}
}
