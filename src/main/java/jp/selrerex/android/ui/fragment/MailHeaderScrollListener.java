/*
 * Maps body scroll events onto the mail header. Any reported scroll amount closes the header,
 * reaching the bottom fetches the next mail, and reaching the top toggles the header.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.view.mail.MailScrollListener;

/**
 * 本文スクロール時のヘッダー制御
 */
class MailHeaderScrollListener implements MailScrollListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	MailHeaderScrollListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Plain position changes need no header action.
	 */
	@Override
	public void onScroll(final int oldx, final int oldy) {
	}

	@Override
	public void onScrollAmount(final int amount, final int limit) {
		// ヘッダーを戻す
		fragment.mMailHeaderContainer.closeHeader();
	}

	@Override
	public void onScrollBottom(final int delta, final int range) {
		// 次メールを取得
		fragment.getNextMail();
	}

	@Override
	public void onScrollTop(final int oldx, final int oldy) {
		// The top edge toggles rather than always opening, so a second hit at the top closes the
		// header again.
		if (!fragment.mMailHeaderContainer.isOpened()) {
			// ヘッダーを展開
			fragment.mMailHeaderContainer.openHeader();
		} else {
			// ヘッダーを戻す
			fragment.mMailHeaderContainer.closeHeader();
		}
	}
}
