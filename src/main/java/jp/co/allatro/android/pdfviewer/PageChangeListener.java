/*
 * Callback that receives the number of a newly selected page.
 */
package jp.co.allatro.android.pdfviewer;

public interface PageChangeListener {
	public void pageChanged(int newPage);
}
