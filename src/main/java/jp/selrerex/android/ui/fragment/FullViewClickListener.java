/*
 * Switches the mail detail fragment to full-text view and reloads the current mail. The progress
 * bar is shown and the header resized before the fetch starts. Nothing happens when no mail is
 * targeted.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

import jp.selrerex.android.ui.util.ViewMode;

/**
 * 全文表示指定に設定する
 */
class FullViewClickListener implements View.OnClickListener {
	private final MailDetailFragment fragment;

	FullViewClickListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		if (fragment.mTargetItem != null) {
			fragment.showProgressBar(true);
			fragment.mMailHeaderContainer.resize();
			fragment.setViewMode(ViewMode.FULL_VIEW);
			fragment.doGetMail(false, 1);
		}
	}
}
