/*
 * Drives the mail header from body scrolling: each scroll-amount report closes the header,
 * reaching the top toggles it open or closed, and plain scroll and bottom events are ignored.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.mail.MailScrollListener;

class MailEditScrollListener implements MailScrollListener {
	MailEditScrollListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onScroll(int deltaX, int deltaY) {
		// do nothing.
	}

	public void onScrollAmount(int deltaX, int deltaY) {
		this.activity.mMailHeaderContainer.closeHeader();
	}

	public void onScrollTop(int deltaX, int deltaY) {
		if (!this.activity.mMailHeaderContainer.isOpened()) {
			this.activity.mMailHeaderContainer.openHeader();
		} else {
			this.activity.mMailHeaderContainer.closeHeader();
		}
	}

	public void onScrollBottom(int deltaX, int deltaY) {
		// do nothing.
	}

	final MailEditActivity activity;
}
