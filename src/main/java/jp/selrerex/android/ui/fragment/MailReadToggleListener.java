/*
 * Flips the current mail's read flag and refreshes the status icon. It then passes the change to
 * the host callback when one is set; otherwise it sends the update to the mail service itself
 * through the fragment's read updater.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.MailService;

/**
 * 既読/未読切替ボタン押下時の処理
 */
class MailReadToggleListener implements View.OnClickListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	MailReadToggleListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// The flag is flipped first, so the icon and both update paths see the new state.
		fragment.mTargetItem.setRead(!fragment.mTargetItem.isRead());
		fragment.mMailStatusView
				.setImageResource(fragment.getMailState(fragment.mTargetItem));

		if (fragment.mInterface != null) {
			fragment.mInterface.updateReadState(fragment.mTargetItem);
		} else {
			// The global value must be non-null. Only a case-insensitive "true" enables the flag.
			final boolean setReadFlag = Boolean.valueOf(
					fragment.getGlobalObject("enableSetReadUnread").toString())
					.booleanValue();
			// The service is looked up by the data's URL, and the provider number selects the
			// service item, both taken from the same mData.
			final String address = fragment.mData.getUrl();
			final MailService service = ((MailDetailActivity) fragment.getActivity())
					.getMailService(address);
			fragment.mMailReadUpdater.update(
					(SelrerexApplication) fragment.getActivity().getApplication(),
					service,
					fragment.mData.getSessionId(),
					((MailDetailActivity) fragment.getActivity())
							.getServiceItem(fragment.mData.getProviderNo()),
					setReadFlag, fragment.mTargetItem);
		}
	}
}
