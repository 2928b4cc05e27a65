/*
 * Action handler that asks the activity's main view to zoom out whenever the action fires.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.android.ui.view.ItemActionListener;

class ZoomOutListener implements ItemActionListener {
	final PdfViewerActivity activity;

	ZoomOutListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.mMainView.zoomOut();
	}
}
