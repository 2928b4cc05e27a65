/*
 * Handles the yes/no dialog shown by FileBrowseUtil: Yes opens the PDFRenderingService download
 * through the stored ActivityContext, and No does nothing.
 */
package jp.selrerex.android.data.state;

import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.YesNoHandler;

final class DownloadConfirmListener implements YesNoHandler {
	final ActivityContext controller;
	
	DownloadConfirmListener(ActivityContext controller) {
		this.controller = controller;
	}
	
    @Override
    public void performNo() {
        // 何もしない
    }

    @Override
    public void performYes() {
        FileBrowseUtil.startPDFRenderingServiceApplicationDownload(controller);
    }
}
