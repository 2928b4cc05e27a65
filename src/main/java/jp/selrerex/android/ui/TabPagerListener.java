/*
 * Links the ViewPager to the tab bar. Scrolling moves the tab bar indicator, settling to idle
 * makes the activity update its status for the page now shown, and a tab tap moves the pager to
 * that tab's page.
 */
package jp.selrerex.android.ui;

import android.support.v4.view.ViewPager;

import jp.selrerex.android.ui.view.container.PageScrollListener;

class TabPagerListener implements ViewPager.OnPageChangeListener, PageScrollListener {

	private final TabWebBrowserActivity tabActivity;

	/**
	 * The last scroll state reported by the pager, starting at idle; onPageScrolled uses it to
	 * tell the indicator whether the user is dragging.
	 */
	private int mScrollingState;

	TabPagerListener(final TabWebBrowserActivity tabActivity) {
		this.tabActivity = tabActivity;
		mScrollingState = ViewPager.SCROLL_STATE_IDLE;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
		mScrollingState = state;
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:

			final int position = tabActivity.mPager.getCurrentItem();
			final String contentId = tabActivity.mAdapter.getItemIdFromPagerPosition(position);
			tabActivity.updateTabActivityStatus(contentId);
			break;
		}
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
		// 左右スクロールに追従して、インジケータ領域を移動します。
		tabActivity.mTabBar.updateIndicatorPosition(position, positionOffset, mScrollingState == ViewPager.SCROLL_STATE_DRAGGING);
	}

	@Override
	public void onPageSelected(final int position) {
	}

	@Override
	public boolean onTabSelected(final String contentId) {
		final int position = tabActivity.mAdapter.getItemPosition(contentId);
		// A negative position means the content id is not in the adapter, and false then reports
		// the tap as unhandled.
		if (position >= 0) {
			tabActivity.mTabBar.updateIndicatorPosition(position, 0.0f, true);
			tabActivity.mPager.setCurrentItem(position);
			return true;
		}
		return false;
	}

}
