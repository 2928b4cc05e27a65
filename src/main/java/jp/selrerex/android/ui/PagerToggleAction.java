/*
 * Toggles the pager with the activity's mPagerShowed flag as its state. Showing the pager first
 * moves it to mCurrentPageNo, and when isGalaho() is true it also disables the toolbar.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class PagerToggleAction implements ItemActionListener {
	final SvgtActivity activity;
	
	PagerToggleAction(SvgtActivity svgtActivity){
		this.activity = svgtActivity;
	}
	
	public void onActionFired() {
		if (activity.mPagerShowed) {
			activity.mPager.hide();
			activity.mPagerShowed = false;
		} else {
			// Set before show so the pager opens on the current page.
			activity.mPager.setCurrentPage(activity.mCurrentPageNo);
			activity.mPager.show();
			activity.mPagerShowed = true;
			if (activity.mApplication.isGalaho()) {
				activity.disableToolbar();
			}
		}
	}

}
