/*
 * Opens the PDF bytes the activity holds under "PdfData" on a background thread and handles the
 * service's result on the UI thread. A positive result is the page count and leads to a posted
 * layout. Zero shows a no-browsable-page alert and -1 a failed-open alert. -2 shows a password
 * dialog whose PasswordCallback finishes the open.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.res.StringRes;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.co.allatro.android.pdfviewer.PdfViewerActivity.PasswordFragment;

class OpenDocumentTask extends AsyncTask<Void, Void, Integer> {
	final PdfViewerActivity activity;

	OpenDocumentTask(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		final byte[] pdfData = (byte[]) activity.getGlobalObject("PdfData");
		final String version = PDFRenderingServiceUtil.getPDFRenderingServiceVersion(activity.mApplication);
		Integer result;
		// A missing version or "1.0" uses open; any other reported version uses postAndOpen.
		if (version != null && !version.equals("1.0")) {
			result = activity.mServiceClient.postAndOpen(pdfData);
		} else {
			result = activity.mServiceClient.open(pdfData);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Negative values other than -1 and -2 fall through every branch and show nothing.
		if (result > 0) {
			activity.mPageCount = result;
			// Layout is posted to the handler, so it runs after this callback returns, with
			// mPageCount already set.
			activity.mHandler.post(new OpenDocumentLayoutRunnable(this));
		} else if (result == 0) {
			final String title = activity
					.getString(StringRes.PdfViewer_PdfBrowse);
			final String message = activity
					.getString(StringRes.PdfViewer_BrowseablePageNotExist);
			activity.showAlert(title, message);
		} else if (result == -2) {
			// the document is password protected
			final FragmentManager fm = activity.getSupportFragmentManager();
			// The callback keeps a reference to this task to reach the activity once a password is
			// entered.
			final PasswordFragment fragment = new PasswordFragment(new PasswordCallback(this));
			fragment.show(fm, "password_dialog");
		} else if (result == -1) {
			final String title = activity
					.getString(StringRes.PdfViewer_PdfBrowse);
			final String message = activity
					.getString(StringRes.PdfViewer_FailedOpenFile);
			activity.showAlert(title, message);
		}
	}
}
