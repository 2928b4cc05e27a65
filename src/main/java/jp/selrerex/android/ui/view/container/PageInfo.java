package jp.selrerex.android.ui.view.container;

import android.os.Bundle;

/**
 * One page of a TabPagerAdapter: the fragment to make and its arguments, its window id and title,
 * and its positions in the adapter (inner) and in the ViewPager (outer); -1 until placed.
 */
class PageInfo {
	final String fragmentName;
	final Bundle args;
	String windowId;
	String title;
	int innerPos = -1;
	int outerPos = -1;

	PageInfo(TabPagerAdapter adapter, String fragmentName, Bundle args) {
		this.fragmentName = fragmentName;
		this.args = args;
	}
}
