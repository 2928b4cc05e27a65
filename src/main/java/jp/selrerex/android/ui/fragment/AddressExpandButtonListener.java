/*
 * Toggles the mail detail fragment's address block between shown and gone and swaps the button
 * icon to match. It then asks the header container to resize, because the header's height has
 * changed.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

import jp.selrerex.android.resources.DrawableIds;

class AddressExpandButtonListener implements View.OnClickListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	AddressExpandButtonListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Any state other than VISIBLE, including INVISIBLE, counts as collapsed, so the click
		// expands the block.
		if (fragment.mAddrContainer.getVisibility() == View.VISIBLE) {
			fragment.mAddrExpandBtn.setImageResource(DrawableIds.mail_expand);
			fragment.mAddrContainer.setVisibility(View.GONE);
		} else {
			fragment.mAddrExpandBtn.setImageResource(DrawableIds.mail_collapse);
			fragment.mAddrContainer.setVisibility(View.VISIBLE);
		}
		// 伸縮処理を行う
		fragment.mMailHeaderContainer.resize();
	}
}
