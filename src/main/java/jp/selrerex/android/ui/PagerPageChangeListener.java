/*
 * On a page change, hides the pager and clears mPagerShowed, then moves the active SvgtView to the
 * chosen page.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.PageChangeListener;

class PagerPageChangeListener implements PageChangeListener {
	final SvgtActivity activity;
	
	PagerPageChangeListener(SvgtActivity svgtActivity){
		this.activity = svgtActivity;
	}
	
	public void onChanged(int pageNo) {
		//ページ送り制御
		activity.mPager.hide();
		// Keeping the flag in step means PagerToggleAction shows the pager on its next press
		// instead of hiding it again.
		activity.mPagerShowed = false;
		
		// ページ送り
		((SvgtView) activity.getActivePageView()).setPage(pageNo, true);
	}

}
