/*
 * Renders only the visible part of a page at the current zoomed size in the background, then
 * installs the bitmap as the page view's overlay, laid out over exactly that area.
 */
package jp.co.allatro.android.pdfviewer;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

class DrawZoomedPageTask extends AsyncTask<Void, Void, Bitmap> {
	final PdfViewerPageView pageView;
	final PageSize zoomedImageSize;
	final Rect zoomedImageArea;

	DrawZoomedPageTask(PdfViewerPageView pageView, PageSize zoomedImageSize,
			Rect zoomedImageArea) {
		this.pageView = pageView;
		this.zoomedImageSize = zoomedImageSize;
		this.zoomedImageArea = zoomedImageArea;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return pageView.mServiceClient.drawPage(pageView.mPage,
				zoomedImageSize.getWidth(), zoomedImageSize.getHeight(),
				zoomedImageArea.left, zoomedImageArea.top,
				zoomedImageArea.width(), zoomedImageArea.height());
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A null bitmap leaves the previous overlay, size and area untouched. Size and area are
		// committed only together with a bitmap, which onLayout relies on. A cancelled task never
		// reaches onPostExecute, so a superseded render cannot overwrite a newer one.
		if (result != null) {
			pageView.mZoomedImageSize = zoomedImageSize;
			pageView.mZoomedImageArea = zoomedImageArea;
			pageView.setZoomedImage(result);
			pageView.mZoomedImageView.layout(pageView.mZoomedImageArea.left,
					pageView.mZoomedImageArea.top,
					pageView.mZoomedImageArea.right,
					pageView.mZoomedImageArea.bottom);
			pageView.invalidate();
		}
	}
}
