/*
 * Closes the open document through the rendering service client on a background thread, then
 * unbinds the service on the UI thread once the close has returned.
 */
package jp.co.allatro.android.pdfviewer;

import android.os.AsyncTask;

class CloseServiceTask extends AsyncTask<Void, Void, Void> {
	final PdfViewerActivity activity;

	CloseServiceTask(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.mServiceClient.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.mServiceClient.unbindService();
	}
}
