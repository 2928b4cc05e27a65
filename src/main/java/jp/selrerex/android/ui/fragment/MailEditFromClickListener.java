/*
 * Opens the compose screen chosen by the application's activity dispatch. It passes the current
 * mail's provider number as the account and the sender's address as the single recipient.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;

/**
 * 差出人アドレス宛のメール作成
 */
class MailEditFromClickListener implements View.OnClickListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	MailEditFromClickListener(final MailDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// Precondition: the fragment is attached and has a target mail with a sender address.
		final SelrerexApplication app = (SelrerexApplication) fragment.getActivity()
				.getApplication();
		// メール作成画面
		final Intent intent = new Intent(fragment.getActivity(),
				app.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
		intent.putExtra("TargetAccountProviderNo",
				fragment.mTargetItem.getProviderNo());
		intent.putExtra("ToAddrSingle", fragment.mTargetItem.getFromAddress()
				.getAddress());
		fragment.startActivity(intent);
	}
}
