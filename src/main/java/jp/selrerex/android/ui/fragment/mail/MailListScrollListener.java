/*
 * Scroll listener that asks the mail list fragment to load the next page whenever scrolling
 * settles to idle or starts a fling. Touch scrolling and per-frame scroll events do nothing.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.widget.AbsListView;

class MailListScrollListener implements AbsListView.OnScrollListener {

	final MailList2WithSearchFragmentUx fragment;
	
	MailListScrollListener(MailList2WithSearchFragmentUx fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			fragment.execNextPage();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			fragment.execNextPage();
			break;
		default:
			break;
		}
	}

}
