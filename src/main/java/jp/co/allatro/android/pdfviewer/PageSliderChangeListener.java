/*
 * When the page slider reports a new page, jumps the activity to it and then hides the slider.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.android.ui.view.PageChangeListener;

class PageSliderChangeListener implements PageChangeListener {
	final PdfViewerActivity activity;

	PageSliderChangeListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(int newPage) {
		activity.changePage(newPage);
		activity.hidePageSlider();
	}
}
