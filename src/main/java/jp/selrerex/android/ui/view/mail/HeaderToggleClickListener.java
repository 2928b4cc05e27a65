/*
 * Click handler for the header's arrow button. It opens the header when isOpened reports closed
 * and closes it otherwise; both calls do nothing during an animation.
 */
package jp.selrerex.android.ui.view.mail;

import android.view.View;

class HeaderToggleClickListener implements View.OnClickListener {

	final MailHeaderContainer headerContainer;

	HeaderToggleClickListener(MailHeaderContainer headerContainer) {
		this.headerContainer = headerContainer;
	}

	@Override
	public void onClick(View v) {
		// 展開
		if (!headerContainer.isOpened()) {
			headerContainer.openHeader();
		} else {
			headerContainer.closeHeader();// 非開放
		}
	}
}
