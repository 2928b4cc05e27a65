/*
 * Calls Action(1, 0.75f, 0.0f) on the active page view, which must be an SvgtView or the cast
 * throws; ZoomInAction differs only in 1.5f.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class ZoomOutAction implements ItemActionListener {
	final SvgtActivity activity;
	
	ZoomOutAction(SvgtActivity svgtActivity){
		this.activity = svgtActivity;
	}
	
	public void onActionFired() {
		((SvgtView) activity.getActivePageView()).Action(
				1, 0.75f, 0.0f);
	}

}
