/*
 * Keeps the mail header's open state as the text "true" or "false" in the fragment's global object
 * store under htmlmail_header_state. The body view is focusable only while the header is closed.
 * The stored state and the activity's header view are updated only when the host is a
 * MailDetailActivity.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.view.mail.HeaderStateListener;
import jp.selrerex.common.util.StringUtils;

/**
 * 内部状態でヘッダーの表示モードを管理するMailHeaderController
 */
class MailHeaderStateToggle implements HeaderStateListener {

	/** 親Fragment */
	private final MailDetailFragment fragment;

	MailHeaderStateToggle(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void close() {
		fragment.mBodyView.setFocusable(true);
		// 内部状態の更新
		if (fragment.getActivity() instanceof MailDetailActivity) {
			fragment.setGlobalObject("htmlmail_header_state", "false");
			((MailDetailActivity) fragment.getActivity()).setHeaderView();
		}
	}

	@Override
	public boolean isOpen() {
		// 内部状態を参照
		final boolean result = StringUtils.toBoolean((String) fragment
				.getGlobalObject("htmlmail_header_state"), true);
		// Outside MailDetailActivity the header always counts as open. Inside it, the header is
		// open only if the stored flag (read with true as fallback) holds and mIndex is a valid
		// position in mMailItemList. For example, index 3 with 3 items counts as closed.
		return !(fragment.getActivity() instanceof MailDetailActivity)
				|| (result && (fragment.mMailItemList.size() > fragment.mIndex && fragment.mIndex >= 0));
	}

	@Override
	public void open() {
		fragment.mBodyView.setFocusable(false);
		// 内部状態の更新
		if (fragment.getActivity() instanceof MailDetailActivity) {
			fragment.setGlobalObject("htmlmail_header_state", "true");
			((MailDetailActivity) fragment.getActivity()).setHeaderView();
		}
	}
}
