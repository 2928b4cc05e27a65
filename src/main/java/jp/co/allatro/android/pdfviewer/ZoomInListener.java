/*
 * Action handler that asks the activity's main view to zoom in whenever the action fires.
 */
package jp.co.allatro.android.pdfviewer;

import jp.selrerex.android.ui.view.ItemActionListener;

class ZoomInListener implements ItemActionListener {
	final PdfViewerActivity activity;

	ZoomInListener(PdfViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActionFired() {
		activity.mMainView.zoomIn();
	}
}
