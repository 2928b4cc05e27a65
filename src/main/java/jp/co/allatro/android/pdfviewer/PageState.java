/*
 * Serializable holder of the current page number, which starts at 1, together with the owning
 * activity.
 */
package jp.co.allatro.android.pdfviewer;

import java.io.Serializable;

class PageState implements Serializable {
	private static final long serialVersionUID = -4906843889071762594L;
	
	final PdfViewerActivity activity;
	
	private int mCurrentPage = 1;

	public PageState(PdfViewerActivity activity) {
		this.activity = activity;
	}
	
	public int getCurrentPage() {
		return mCurrentPage;
	}

	public void setCurrentPage(int currentPage) {
		mCurrentPage = currentPage;
	}
}
