/*
 * Fetches one page's size from the rendering service in the background and caches it in the
 * adapter. It then starts the full-page draw, but only if the view still shows that position.
 */
package jp.co.allatro.android.pdfviewer;

import android.os.AsyncTask;

class PageSizeTask extends AsyncTask<Void, Void, PageSize> {
	final PageAdapter adapter;
	final int position;
	final PdfViewerPageView pageView;
	
	PageSizeTask(PageAdapter adapter, int position, PdfViewerPageView pageView) {
		this.adapter = adapter;
		this.position = position;
		this.pageView = pageView;
	}

	@Override
	protected PageSize doInBackground(Void... params) {
		return adapter.mServiceClient.getPageSize(position);
	}

	@Override
	protected void onPostExecute(PageSize result) {
		super.onPostExecute(result);
		// A null size is neither cached nor drawn, so the view stays blank and the next getView
		// retries.
		if (result != null) {
			adapter.mPageSizes.put(position, result);
			if (pageView.getPage() == position) {
				pageView.drawFullImage(position, result);
			}
		}
	}
}
