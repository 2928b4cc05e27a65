/*
 * Click handler bound to one address. It opens the compose screen chosen by the application's
 * activity dispatch, addressed to that address alone, with the current mail's provider number as
 * the account.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.MailAddress2;

/**
 * アドレスが押下された場合の表示動作
 */
class MailToAddressClickListener implements View.OnClickListener {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	/** 対応するアドレス */
	private final MailAddress2 addr;

	MailToAddressClickListener(final MailDetailFragment fragment,
			final MailAddress2 addr) {
		this.fragment = fragment;
		this.addr = addr;
	}

	@Override
	public void onClick(final View view) {
		// Requires an attached activity and a non-null target mail at click time.
		final SelrerexApplication app = (SelrerexApplication) fragment.getActivity()
				.getApplication();
		// メール作成画面
		final Intent intent = new Intent(fragment.getActivity(),
				app.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
		intent.putExtra("TargetAccountProviderNo",
				fragment.mTargetItem.getProviderNo());
		intent.putExtra("ToAddrSingle", addr.getAddress());
		fragment.startActivity(intent);
	}
}
