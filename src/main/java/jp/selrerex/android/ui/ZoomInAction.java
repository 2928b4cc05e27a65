/*
 * Calls Action(1, 1.5f, 0.0f) on the active page view, which must be an SvgtView or the cast
 * throws; ZoomOutAction differs only in 0.75f.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class ZoomInAction implements ItemActionListener {
	final SvgtActivity activity;
	
	ZoomInAction(SvgtActivity svgtActivity){
		this.activity = svgtActivity;
	}
	
	public void onActionFired() {
		((SvgtView) activity.getActivePageView()).Action(
				1, 1.5f, 0.0f);
	}

}
