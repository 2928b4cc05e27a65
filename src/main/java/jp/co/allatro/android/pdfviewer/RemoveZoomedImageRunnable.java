/*
 * Removes a page view's zoomed overlay when run; view must be a PdfViewerPageView or the cast
 * fails.
 */
package jp.co.allatro.android.pdfviewer;

import android.view.View;

class RemoveZoomedImageRunnable implements Runnable {
	final PdfViewerMainView mainView;
	final View view;

	RemoveZoomedImageRunnable(PdfViewerMainView mainView, View view) {
		this.mainView = mainView;
		this.view = view;
	}

	@Override
	public void run() {
		((PdfViewerPageView) view).removeZoomedImage();
	}
}
