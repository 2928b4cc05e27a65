/*
 * Runs after the next layout pass of the container's parent. It sizes the header through
 * setHeaderView unless a slide is running, then unregisters itself so later layouts don't repeat
 * it.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final MailHeaderContainer headerContainer;

	HeaderLayoutListener(MailHeaderContainer headerContainer) {
		this.headerContainer = headerContainer;
	}

	/**
	 * ViewTreeObserverはメソッド呼び出しが1度のみ
	 */
	@Override
	public void onGlobalLayout() {
		if (!headerContainer.mAnimating) {
			headerContainer.setHeaderView();
		}
		MailHeaderContainer.removeOnGlobalLayoutListener(headerContainer.mParent
				.getViewTreeObserver(), this);
	}
}
