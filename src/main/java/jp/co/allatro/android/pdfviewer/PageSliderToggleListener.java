/*
 * Toggles the page slider on each action according to the activity's mPageSliderVisible flag; when
 * showing it and isGalaho() holds, also disables the toolbar.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.android.ui.view.ItemActionListener;

class PageSliderToggleListener implements ItemActionListener {
	final PdfViewerActivity activity;

	PageSliderToggleListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		if (activity.mPageSliderVisible) {
			activity.hidePageSlider();
		} else {
			activity.showPageSlider();
			if (activity.isGalaho()) {
				activity.disableToolbar();
			}
		}
	}
}
