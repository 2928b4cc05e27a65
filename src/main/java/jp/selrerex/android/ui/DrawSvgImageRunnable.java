/*
 * Runnable that calls DrawSvgImage on the target view's m_Viewer each time it runs.
 */
package jp.selrerex.android.ui;


class DrawSvgImageRunnable implements Runnable {
	final SvgtView view;
	DrawSvgImageRunnable(SvgtView target){
		this.view = target;
	}
	
	public void run() {		
		view.m_Viewer.DrawSvgImage();
	}

}
