/*
 * Renders the page view's current page at its fitted full-image size on a background thread. Until
 * the bitmap arrives, the view shows a white background, no image and a spinning progress
 * indicator; all three are undone in onPostExecute.
 */
package jp.co.allatro.android.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

class DrawFullPageTask extends AsyncTask<Void, Void, Bitmap> {
	final PdfViewerPageView pageView;

	DrawFullPageTask(PdfViewerPageView pageView) {
		this.pageView = pageView;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// The area arguments cover the whole target image from 0,0, so the entire page is drawn
		// uncropped.
		return pageView.mServiceClient.drawPage(pageView.mPage,
				pageView.mFullImageSize.getWidth(), pageView.mFullImageSize.getHeight(),
				0, 0, pageView.mFullImageSize.getWidth(), pageView.mFullImageSize.getHeight());
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		pageView.mHandler.post(new StopProgressRunnable(this));
		pageView.setFullImage(result);
		pageView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onPreExecute() {
		pageView.setBackgroundColor(Color.WHITE);
		pageView.setFullImage(null);
		pageView.mHandler.post(new StartProgressRunnable(this));
	}
}
